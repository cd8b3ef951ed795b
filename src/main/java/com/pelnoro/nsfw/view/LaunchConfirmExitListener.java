package com.pelnoro.nsfw.view;

import com.pelnoro.ui.TaskListener;

final class LaunchConfirmExitListener implements TaskListener {

    final LaunchActivity activity;

    LaunchConfirmExitListener(LaunchActivity activity) {
        this.activity = activity;
    }

    // 警告框回调（关闭、退出）
    @Override
    public final void onAlertResult(int requestCode, int button) {
        // Only button 1 exits; any other button just closes the alert and the app keeps running.
        if(1 == button) {
            this.activity.closeExtendedActivity();
            System.exit(0);
        }
    }
}
