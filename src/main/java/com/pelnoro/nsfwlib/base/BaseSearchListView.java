/*
 * Builds, in code, a vertical layout with a search bar above a BaseListView. It listens to the
 * search field's editor actions and calls searchListener once per search request.
 */
package com.pelnoro.nsfwlib.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import wyp.library.ui.listview.SearchListener;
import wyp.library.ui.view.WypSearchBar;

/**
 * A search bar above a list. The search key of the keyboard (or enter) calls searchListener.
 */
public class BaseSearchListView extends LinearLayout implements TextView.OnEditorActionListener {

	public WypSearchBar searchBar;

	public BaseListView listView;

	public SearchListener searchListener;

	public BaseSearchListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);

		searchBar = new WypSearchBar(context);
		addView(searchBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Puts a search action key on the soft keyboard, so pressing it sends IME_ACTION_SEARCH to
		// onEditorAction.
		searchBar.searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchBar.searchField.setOnEditorActionListener(this);

		listView = new BaseListView(context);
		// A height of 0 with weight 1 makes the list take all the height left below the search
		// bar.
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		boolean search = actionId == EditorInfo.IME_ACTION_SEARCH
				|| actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
		if (!search) {
			return false;
		}
		// Enter comes as a down and an up event; only the down one searches.
		if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN) && searchListener != null) {
			searchListener.onSearch();
		}
		// Returning true for both the down and the up event consumes them, so the editor does not
		// also run its default action.
		return true;
	}

}
