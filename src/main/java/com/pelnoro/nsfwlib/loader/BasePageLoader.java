/*
 * Tracks the paging state of one list and starts a ServerCall for each page, with the loader
 * itself as the ResultListener under pageInfo's request id. refresh resets the totals and loads
 * page 1, loadNextPage loads the page after pageNum, and hasMore compares pageNum with the
 * totalPage the subclass records.
 */
package com.pelnoro.nsfwlib.loader;

import com.pelnoro.nsfwlib.task.ServerCall;

import java.io.IOException;

import wyp.library.task.ResultListener;

/**
 * Loads a list page by page. The subclass implements ResultListener: the String returned by
 * requestPage goes to its onSuccess, an IOException to its onFailure as a ServerFailure, both on
 * the main thread. The subclass writes pageNum, totalPage and totalNumber from the response.
 */
public abstract class BasePageLoader {

	/** Pages already loaded, shared by every loader in the process. */
	protected static PageCache cache = new PageCache();

	public PageInfo pageInfo;

	/** Identifies this loader's pages in the cache; the request code. */
	protected int loaderId;

	public BasePageLoader(int requestCode) {
		this.pageInfo = new PageInfo(requestCode);
		this.loaderId = requestCode;
	}

	/**
	 * Loads one page; runs on a background thread. pageInfo.pageNum is already set to pageNum.
	 *
	 * @return the response body
	 */
	protected abstract String requestPage(int pageNum) throws IOException;

	/**
	 * Starts over from page 1.
	 */
	public void refresh() {
		// Zeroing totalPage makes hasMore false until the subclass records the totals from the new
		// response.
		pageInfo.totalPage = 0;
		pageInfo.totalNumber = 0;
		loadPage(1);
	}

	/**
	 * Loads the page after the current one.
	 */
	public void loadNextPage() {
		loadPage(pageInfo.pageNum + 1);
	}

	/**
	 * @return whether pages after the current one exist
	 */
	public boolean hasMore() {
		return pageInfo.pageNum < pageInfo.totalPage;
	}

	private void loadPage(final int pageNum) {
		// pageNum is set before the call starts, so it names the requested page even if that
		// request fails.
		pageInfo.pageNum = pageNum;
		// This cast throws ClassCastException when a subclass does not implement ResultListener.
		new ServerCall((ResultListener) this, pageInfo.requestId()) {
			@Override
			protected Object call() throws IOException {
				return requestPage(pageNum);
			}
		}.start();
	}

}
