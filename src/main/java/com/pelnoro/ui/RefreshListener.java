/*
 * Callbacks through which a list asks to reload its data or to extend it.
 */
package com.pelnoro.ui;

/**
 * Called by PullListController when the list wants its first page again or the next page.
 */
public interface RefreshListener {

	void onRefresh();

	void onLoadMore();

}
