/*
 * Holds three view ids of the list state layout in mutable static fields.
 */
package com.pelnoro.nsfwlib;

import com.pelnoro.nsfw.bj.R;

/**
 * View ids inside the list state layout (ListItemView).
 */
public final class ViewIds {

	public static int messageText = R.id.message_text;

	public static int retryButton = R.id.retry_button;

	public static int loadingView = R.id.loading_view;

}
