/*
 * Keeps each visible row's background in step with where that row sits in the whole list, so the
 * rows together look like one box with rounded ends. The backgrounds are reapplied after every
 * layout and every scroll, because recycled row views move between positions.
 */
package com.pelnoro.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A list drawn as one rounded box: each row gets the ListStyle background for its place (the only
 * row, the first, the last or one in between).
 */
public class YwRoundCornerListView extends ListView {

	public YwRoundCornerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		applyRowBackgrounds();
	}

	/**
	 * Rows added by scrolling do not pass through layoutChildren.
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		applyRowBackgrounds();
	}

	private void applyRowBackgrounds() {
		int count = getCount();
		int first = getFirstVisiblePosition();
		for (int i = 0; i < getChildCount(); i++) {
			int position = first + i;
			int background;
			// A single row is both first and last, so it takes the single background; with 5 rows,
			// position 0 takes top, 4 takes bottom and 1 to 3 take center.
			if (count == 1) {
				background = ListStyle.singleSelector;
			} else if (position == 0) {
				background = ListStyle.topSelector;
			} else if (position == count - 1) {
				background = ListStyle.bottomSelector;
			} else {
				background = ListStyle.centerSelector;
			}
			View row = getChildAt(i);
			// Does nothing when the row already has this background.
			row.setBackgroundResource(background);
		}
	}

}
