/*
 * Finishes the LoginActivity it holds on any click, whichever view was clicked.
 */
package com.pelnoro.nsfw.view;

import android.view.View;

// 关闭登录界面
final class LoginCloseListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginCloseListener(LoginActivity activity) {
        this.activity = activity;
    }

    // 单击事件
    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
