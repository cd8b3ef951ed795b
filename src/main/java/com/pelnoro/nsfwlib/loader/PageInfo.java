/*
 * Mutable paging state of one list, with a fixed request code and a cache key built from the
 * loader id, request code, keyword and page number.
 */
package com.pelnoro.nsfwlib.loader;

/**
 * The paging state of one list: which list, the search keyword, and the page last loaded.
 */
public final class PageInfo {

	/** The search keyword; null or empty when the list is not searched. */
	public String keyword;

	/** The page being loaded or last loaded, counted from 1. */
	public int pageNum;

	/** The number of pages the server reported. */
	public int totalPage;

	/** The number of items the server reported. */
	public int totalNumber;

	private final int requestCode;

	PageInfo(int requestCode) {
		this.requestCode = requestCode;
	}

	/**
	 * @return the request code that identifies the list on the server
	 */
	public int requestId() {
		return requestCode;
	}

	/**
	 * @return the cache key of the current page: each page of each list and search has its own
	 */
	public String cacheKey(int loaderId) {
		// For example, loader 7 with request code 7, keyword tax and page 2 gives 7/7/tax/2; a
		// null keyword and an empty one produce the same key.
		return loaderId + "/" + requestCode + "/" + (keyword == null ? "" : keyword) + "/" + pageNum;
	}

}
