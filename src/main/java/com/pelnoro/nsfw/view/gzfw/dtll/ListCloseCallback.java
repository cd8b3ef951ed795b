/*
 * Alert callback for DtllListFragment's failed first load: once the alert is answered, the hosting
 * activity is finished.
 */
package com.pelnoro.nsfw.view.gzfw.dtll;

import com.pelnoro.ui.TaskListener;

final class ListCloseCallback implements TaskListener {
	final DtllListFragment fragment;

	ListCloseCallback(DtllListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAlertResult(int requestCode, int resultCode) {
		fragment.hostActivity.finish();
	}
}
