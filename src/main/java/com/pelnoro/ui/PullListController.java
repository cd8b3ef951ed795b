/*
 * Keeps the paging state of a BaseListView in three flags. footerAdded tracks the LoadMoreFooter
 * row, hasMore comes from the last setHasMore, and loading is true from a request until setHasMore
 * ends it. onScroll asks for the next page when the last row shows. If pull-to-refresh is on,
 * onTouch starts a refresh on a long enough downward drag from the top. setListeners must run
 * before startRefresh, or before any scroll that asks for a page.
 */
package com.pelnoro.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.pelnoro.nsfwlib.base.BaseActivity;
import com.pelnoro.nsfwlib.base.BaseListView;

import wyp.library.ui.listview.footer.LoadMoreFooter;
import wyp.library.util.DensityUtil;

/**
 * Drives the loading of a paged list. startRefresh() asks the RefreshListener for the first page;
 * setHasMore() ends a load. While more pages exist a LoadMoreFooter is the last row of the list,
 * and scrolling it into view asks for the next page once.
 */
public class PullListController implements AbsListView.OnScrollListener, View.OnTouchListener {

	private final BaseListView listView;
	private final LoadMoreFooter footer;
	private final int pullDistance;
	private RefreshListener refreshListener;
	private boolean footerAdded;
	private boolean hasMore;
	private boolean loading;
	/**
	 * -1 means no drag is being tracked; a drag that did not start at the top leaves it at -1.
	 */
	private float pullStartY = -1;

	/**
	 * @param pullToRefresh true if pulling the list down from its top starts a refresh
	 */
	public PullListController(BaseActivity activity, BaseListView listView, boolean pullToRefresh) {
		this.listView = listView;
		footer = new LoadMoreFooter(activity);
		// 60 dp converted to pixels, since the Y values of touch events are in pixels.
		pullDistance = DensityUtil.dipToPx(activity, 60);
		listView.setOnScrollListener(this);
		if (pullToRefresh) {
			listView.setOnTouchListener(this);
		}
	}

	/**
	 * Row clicks go to itemListener (the footer row is ignored); loads are asked of refreshListener.
	 */
	public void setListeners(final AdapterView.OnItemClickListener itemListener,
			RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Compared by identity with the footer View, so a click on the footer never
				// reaches itemListener.
				if (view != footer) {
					itemListener.onItemClick(parent, view, position, id);
				}
			}
		});
	}

	/**
	 * Shows the loading footer and asks for the first page.
	 */
	public void startRefresh() {
		loading = true;
		showFooter();
		footer.showLoading();
		refreshListener.onRefresh();
	}

	/**
	 * Ends the current load. With more pages the footer stays and the next page is asked for when
	 * it scrolls into view; without, the footer is removed.
	 */
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
		loading = false;
		if (hasMore) {
			showFooter();
			footer.showLoading();
		} else if (footerAdded) {
			listView.removeFooterView(footer);
			footerAdded = false;
		}
	}

	private void showFooter() {
		if (!footerAdded) {
			// isSelectable false keeps the footer from being selected or clicked like a data row.
			listView.addFooterView(footer, null, false);
			footerAdded = true;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// totalItemCount includes the footer, so the test is met once the footer scrolls into
		// view. For example, 20 rows plus the footer make 21, and the test is met when
		// firstVisibleItem + visibleItemCount reaches 21. loading makes it fire only once per
		// page.
		if (hasMore && !loading && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loading = true;
			refreshListener.onLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Set only with pull-to-refresh on: a drag that starts with the list at its top and ends at
	 * least pullDistance lower starts a refresh. The event is left to the list.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pullStartY = atTop() ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			// Checked again on release: the list must still be at its top and no load may be
			// running.
			if (pullStartY >= 0 && !loading && atTop()
					&& event.getY() - pullStartY >= pullDistance) {
				startRefresh();
			}
			pullStartY = -1;
			break;
		case MotionEvent.ACTION_CANCEL:
			pullStartY = -1;
			break;
		}
		return false;
	}

	private boolean atTop() {
		// The list counts as at its top only when position 0 is the first visible row and that
		// row's top edge is not above the list.
		return listView.getFirstVisiblePosition() == 0
				&& (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= 0);
	}

}
