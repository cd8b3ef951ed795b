/*
 * Base of AsyncTask exchanges that keep their listener, request code and failure state in fields
 * for subclasses. doInBackground here does nothing and returns null, and each subclass's
 * onPostExecute does the reporting from state.
 */
package com.pelnoro.nsfwlib.task;

import android.os.AsyncTask;

import wyp.library.task.ResultListener;
import wyp.library.task.TaskState;

/**
 * A server exchange run by AsyncTask. Subclasses do the exchange in doInBackground, set state to
 * TaskState.FAILD_STATE when it fails, and report to listener in onPostExecute, on the main
 * thread.
 */
public abstract class BaseTask extends AsyncTask<Object, Void, Object> {

	/** Receives the result; may be null. */
	protected ResultListener listener;

	/** Passed back to listener with every result. */
	protected int requestCode;

	/** TaskState.FAILD_STATE once the exchange has failed. */
	protected TaskState state;

	public BaseTask(int requestCode, ResultListener listener) {
		this.requestCode = requestCode;
		this.listener = listener;
	}

	/**
	 * Subclasses call it first and do their exchange after it.
	 *
	 * @return null: the base task has no result of its own
	 */
	@Override
	protected Object doInBackground(Object... params) {
		return null;
	}

}
