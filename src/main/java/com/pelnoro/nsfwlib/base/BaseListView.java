/*
 * A ListView with the two standard constructors, so it can be created in code or inflated from
 * layout XML.
 */
package com.pelnoro.nsfwlib.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The app's list view; PullListController adds its loading footer to it.
 */
public class BaseListView extends ListView {

	public BaseListView(Context context) {
		super(context);
	}

	public BaseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
