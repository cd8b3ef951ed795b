/*
 * Stand-in for the Baidu map SDK, written for this project: the base of the search results,
 * telling whether the search found something.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND
	}

	public ERRORNO error;
}
