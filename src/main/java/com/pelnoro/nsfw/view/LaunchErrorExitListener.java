/*
 * Ends the process once the error alert raised by LaunchErrorListener is answered, whatever the
 * button or request code, after calling closeExtendedActivity.
 */
package com.pelnoro.nsfw.view;

import com.pelnoro.ui.TaskListener;

// 错误监听中的退出监听
final class LaunchErrorExitListener implements TaskListener {

    final LaunchErrorListener parent;

    LaunchErrorExitListener(LaunchErrorListener parent) {
        this.parent = parent;
    }

    // 警告框回调
    @Override
    public final void onAlertResult(int requestCode, int button) {
        this.parent.activity.closeExtendedActivity();
        System.exit(0);
    }
}
