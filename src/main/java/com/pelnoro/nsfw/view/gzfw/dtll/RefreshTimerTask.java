/*
 * Runs on the Timer thread and only posts a what-1 message, so the reload itself is started by
 * RefreshHandler.
 */
package com.pelnoro.nsfw.view.gzfw.dtll;

import android.os.Message;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {

	final RefreshTimer owner;

	RefreshTimerTask(RefreshTimer owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		msg.what = 1;
		owner.handler.sendMessage(msg);
	}
}
