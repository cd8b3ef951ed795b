package com.pelnoro.cno;

import com.pelnoro.ui.TaskListener;

final class NewsDismissCallback implements TaskListener {
    final YwNewsListFragment fragment;

    NewsDismissCallback(YwNewsListFragment query) {
        this.fragment = query;
    }

    @Override
    public final void onAlertResult(int which, int taskId) {
        fragment.hostActivity.finish();
    }
}
