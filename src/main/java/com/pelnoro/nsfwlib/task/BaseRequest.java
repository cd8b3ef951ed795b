/*
 * Runs a subclass's request() on AsyncTask's thread pool through RequestTask, a ServerCall whose
 * listener is the subclass itself. load() builds a new RequestTask each time and starts it. call()
 * wraps request() so that the thread's TrafficStats tag is cleared whatever the outcome.
 * ServerCall then turns the returned body or the IOException into a callback.
 */
package com.pelnoro.nsfwlib.task;

import android.net.TrafficStats;

import java.io.IOException;

import wyp.library.task.ResultListener;

/**
 * A server exchange run on a background thread. The subclass implements ResultListener: the String
 * returned by request() goes to its onSuccess, an IOException to its onFailure as a ServerFailure,
 * both on the main thread.
 */
public abstract class BaseRequest {

	private final int requestCode;

	/** The exchange started by the latest load(); null before the first load(). */
	protected RequestTask task;

	public BaseRequest(int requestCode) {
		this.requestCode = requestCode;
	}

	/**
	 * Does the exchange; runs on a background thread.
	 *
	 * @return the response body
	 */
	protected abstract String request(int requestCode) throws IOException;

	/**
	 * Starts the exchange in the background.
	 */
	public void load() {
		// Each call replaces task with a fresh exchange; an earlier one is not stopped and still
		// reports its outcome.
		task = new RequestTask(this);
		task.start();
	}

	/**
	 * Runs request() in the background and delivers its outcome on the main thread.
	 */
	protected static final class RequestTask extends ServerCall {

		private final BaseRequest request;

		RequestTask(BaseRequest request) {
			// Because of this cast, a subclass that does not implement ResultListener fails here,
			// in load(), with a ClassCastException.
			super((ResultListener) request, request.requestCode);
			this.request = request;
		}

		/**
		 * Prepares the calling thread for the network exchange: the traffic it sends until the
		 * task ends is counted under the request code (TrafficStats thread tag).
		 */
		public void prepare() {
			TrafficStats.setThreadStatsTag(request.requestCode);
		}

		@Override
		protected Object call() throws IOException {
			try {
				return request.request(request.requestCode);
			} finally {
				TrafficStats.clearThreadStatsTag();
			}
		}
	}

}
