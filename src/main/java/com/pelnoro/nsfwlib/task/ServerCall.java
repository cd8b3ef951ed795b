/*
 * Base of one-shot server exchanges. start() runs call() on AsyncTask's shared thread pool, and
 * doInBackground hands an IOException back as the result instead of throwing it. onPostExecute, on
 * the main thread, then tells the two outcomes apart by the result's type.
 */
package com.pelnoro.nsfwlib.task;

import android.os.AsyncTask;

import com.pelnoro.nsfwlib.error.ServerFailure;

import java.io.IOException;

import wyp.library.task.ResultListener;

/**
 * One exchange with the server, run on a background thread. Its result goes to the listener's
 * onSuccess, an IOException to its onFailure as a ServerFailure, both on the main thread.
 */
public abstract class ServerCall extends AsyncTask<Void, Void, Object> {

	private final ResultListener listener;

	private final int requestCode;

	protected ServerCall(ResultListener listener, int requestCode) {
		this.listener = listener;
		this.requestCode = requestCode;
	}

	/**
	 * Does the exchange; runs on a background thread.
	 */
	protected abstract Object call() throws IOException;

	/**
	 * Starts the exchange; several exchanges run side by side.
	 */
	public final void start() {
		// THREAD_POOL_EXECUTOR rather than execute(), which can run tasks one at a time. As with
		// any AsyncTask, a second start() on the same object throws IllegalStateException.
		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	protected final Object doInBackground(Void... params) {
		try {
			return call();
		} catch (IOException e) {
			e.printStackTrace();
			// Returned, not thrown, so the outcome still reaches onPostExecute on the main thread;
			// other exceptions are not caught here.
			return e;
		}
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (result instanceof IOException) {
			// Only the type is kept and the IOException itself is not passed on. A call() that
			// returns an IOException object is reported the same way. listener is not checked, so
			// it must be non-null.
			listener.onFailure(requestCode, new ServerFailure());
		} else {
			listener.onSuccess(requestCode, result);
		}
	}

}
