/*
 * Two package-private view fields, filled and read directly by the adapter that owns the row.
 */
package com.pelnoro.nsfw.common;

import android.widget.TextView;

/**
 * Row views of a news list item, kept as the row's tag by NewsListAdapter.
 */
class NewsHolder {

	TextView titleView;

	TextView dateView;
}
