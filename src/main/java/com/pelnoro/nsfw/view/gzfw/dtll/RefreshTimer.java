/*
 * Schedules a list reload every three minutes for a ResultListener. The Timer thread fires
 * RefreshTimerTask, which posts to RefreshHandler, and the handler issues the request.
 */
package com.pelnoro.nsfw.view.gzfw.dtll;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

import wyp.library.task.ResultListener;

/**
 * 排队页面定时抓取排队人数-每三分钟
 * 
 */
public class RefreshTimer {
	private int interval;
	protected static final String TAG = RefreshTimer.class.getSimpleName();
	int requestCode;
	Timer timer;
	TimerTask timerTask;
	Handler handler;
	ResultListener callback;

	public RefreshTimer(ResultListener callback, int requestCode) {
		this.timer = new Timer();
		this.timerTask = new RefreshTimerTask(this);
		// Created without a Looper argument, so it runs on the looper of the thread that
		// constructs this timer, not on the Timer thread.
		this.handler = new RefreshHandler(this);
		this.callback = callback;
		this.requestCode = requestCode;
		// 3 * 60 * 1000 = 180000 ms. The same value is also used as the first delay, so the first
		// reload comes three minutes after construction.
		interval = (3 * 60) * 1000; 
		timer.schedule(timerTask, interval, interval);
	}

	public final void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}
}
