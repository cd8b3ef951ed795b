/*
 * Runs once on the timer's thread: it posts message 1002 to the launch activity's handler, then
 * cancels that activity's timer.
 */
package com.pelnoro.nsfw.view;

import java.util.TimerTask;

final class SplashTimerTask extends TimerTask {

    final LaunchActivity activity;

    SplashTimerTask(LaunchActivity activity) {
        this.activity = activity;
    }

    // 定时任务
    @Override
    public final void run() {
        this.activity.handler.sendEmptyMessage(1002);
        this.activity.timer.cancel();
    }
}
