/*
 * Prefetches page 1 of a news list: start builds a NewsPageLoader with the stored request code and
 * listener and calls its refresh, which resets the totals and loads the first page.
 */
package com.pelnoro.cno;

import wyp.library.task.ResultListener;

/**
 * Loads page 1 of a news list in advance, so the shared page cache already holds it when the list
 * is opened.
 */
public final class CnoReport {

	private final int requestCode;

	private final ResultListener listener;

	/**
	 * @param listener
	 *            receives the loaded page as NewsPageLoader reports it; may be null
	 */
	public CnoReport(int requestCode, ResultListener listener) {
		this.requestCode = requestCode;
		this.listener = listener;
	}

	public void start() {
		new NewsPageLoader(requestCode, listener).refresh();
	}

}
