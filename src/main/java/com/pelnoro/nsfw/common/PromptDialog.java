package com.pelnoro.nsfw.common;

import android.content.Context;

import com.pelnoro.nsfwlib.view.BaseView;

public final class PromptDialog extends BaseView {

	/**
	 * Creation goes through create so the icon and message are set before setup.
	 */
	private PromptDialog(Context context, String html) {
		super(context, html);
	}

	public static PromptDialog create(Context context, int iconRes,
			int messageRes, String html) {
		PromptDialog dialog = new PromptDialog(context, html);
		dialog.iconRes = iconRes;
		dialog.messageRes = messageRes;
		// setup runs after iconRes and messageRes are assigned.
		dialog.setup();
		return dialog;
	}
}
