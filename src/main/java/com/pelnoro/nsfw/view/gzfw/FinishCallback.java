/*
 * Closes the fragment's host activity whenever an alert result arrives, ignoring the request code
 * and button.
 */
package com.pelnoro.nsfw.view.gzfw;

import com.pelnoro.ui.TaskListener;

final class FinishCallback implements TaskListener {
	FinishCallback(ZsrlFragment fragment) {
		this.fragment = fragment;
	}
	
	final ZsrlFragment fragment;

	@Override
	public void onAlertResult(int requestCode, int button) {
		fragment.hostActivity.finish();
	}
}
