/*
 * Prefetches page 1 of a category list: start builds a CategoryPageLoader with the stored request
 * code and listener and calls its refresh, which resets the totals and loads the first page.
 */
package com.pelnoro.cno;

import wyp.library.task.ResultListener;

/**
 * Loads page 1 of a category list in advance, so the shared page cache already holds it when the
 * list is opened.
 */
public final class CnoRequest {

	private final int requestCode;

	private final ResultListener listener;

	/**
	 * @param listener
	 *            receives the loaded page as CategoryPageLoader reports it; may be null
	 */
	public CnoRequest(int requestCode, ResultListener listener) {
		this.requestCode = requestCode;
		this.listener = listener;
	}

	public void start() {
		new CategoryPageLoader(requestCode, listener).refresh();
	}

}
