/*
 * Finishes the ResetPwdActivity on any click. ResetPwdActivity.onCreate attaches it to the
 * navigation bar's back button.
 */
package com.pelnoro.nsfw.view;

import android.view.View;

// 关闭密码重置界面
final class ResetPwdCloseListener implements View.OnClickListener {

    final ResetPwdActivity activity;

    ResetPwdCloseListener(ResetPwdActivity activity) {
        this.activity = activity;
    }

    // 单击事件
    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
