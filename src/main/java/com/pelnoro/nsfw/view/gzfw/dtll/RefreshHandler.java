/*
 * Turns timer messages into work on the handler's thread: what 1 starts a list request with the
 * owner's code and callback, and what 2 reports a failure under that code.
 */
package com.pelnoro.nsfw.view.gzfw.dtll;

import android.os.Handler;
import android.os.Message;

import com.pelnoro.nsfw.task.ScheduleListRequest;

final class RefreshHandler extends Handler {
	final RefreshTimer owner;

	RefreshHandler(RefreshTimer owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (owner.callback != null) {
			if (msg.what == 1) {
				new ScheduleListRequest(owner.requestCode, owner.callback).load();
			} else if (msg.what == 2) {
				owner.callback.onFailure(owner.requestCode, null);
			} else {
				super.handleMessage(msg);
			}
		}
	}
}
