/*
 * Finishes the RegisterActivity on any click. RegisterActivity.onCreate attaches it to the
 * navigation bar's back button.
 */
package com.pelnoro.nsfw.view;

import android.view.View;

// 关闭注册界面
final class RegisterCloseListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterCloseListener(RegisterActivity activity) {
        this.activity = activity;
    }

    // 单击事件
    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
