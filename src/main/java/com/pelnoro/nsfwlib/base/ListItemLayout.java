/*
 * A mutable static layout resource id, preset to the list state item layout.
 */
package com.pelnoro.nsfwlib.base;

import com.pelnoro.nsfw.bj.R;

/**
 * Layout inflated by ListItemView.
 */
public final class ListItemLayout {

	public static int layoutRes = R.layout.list_state_item;

}
