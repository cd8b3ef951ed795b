/*
 * Click listener that finishes the WebActivity it was given when its view is clicked.
 */
package com.pelnoro.nsfw.common;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	final WebActivity activity;
	
	BackClickListener(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
