/*
 * Exits on any alert answer: for every button and request code, it calls closeExtendedActivity on
 * the launch activity and then System.exit(0).
 */
package com.pelnoro.nsfw.view;

import com.pelnoro.ui.TaskListener;

// 退出监听
final class LaunchExitListener implements TaskListener {

    final LaunchActivity activity;

    LaunchExitListener(LaunchActivity activity) {
        this.activity = activity;
    }

    // 警告框回调
    @Override
    public final void onAlertResult(int requestCode, int button) {
        this.activity.closeExtendedActivity();
        System.exit(0);
    }
}
