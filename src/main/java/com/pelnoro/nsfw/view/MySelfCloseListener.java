/*
 * Finishes the MySelfActivity it holds on any click, whichever view was clicked.
 */
package com.pelnoro.nsfw.view;

import android.view.View;

// 关闭我的主界面
final class MySelfCloseListener implements View.OnClickListener {

    final MySelfActivity activity;

    MySelfCloseListener(MySelfActivity activity) {
        this.activity = activity;
    }

    // 单击事件
    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
