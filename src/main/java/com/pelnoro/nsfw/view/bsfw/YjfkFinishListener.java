/*
 * Alert callback that closes the feedback fragment's host activity when the alert is answered,
 * whatever the request code or button.
 */
package com.pelnoro.nsfw.view.bsfw;

import com.pelnoro.ui.TaskListener;

final class YjfkFinishListener implements TaskListener {
	final YjfkFragment fragment;

	YjfkFinishListener(YjfkFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAlertResult(int requestCode, int button) {
		fragment.hostActivity.finish();
	}
}
