/*
 * Caches the title TextView of a category row for CategoryAdapter.
 */
package com.pelnoro.nsfw.common;

import android.widget.TextView;

public final class CategoryHolder {
	public TextView titleView;

	protected CategoryHolder() {
	}
}
