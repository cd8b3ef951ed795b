package com.pelnoro.cno;

import com.pelnoro.ui.TaskListener;

/**
 * Alert callback for unexpected failures. It also finishes the host activity.
 */
final class CategoryDismissCallback implements TaskListener {
    final YwCategoryListFragment fragment;

    CategoryDismissCallback(YwCategoryListFragment query) {
        this.fragment = query;
    }

    @Override
    public final void onAlertResult(int which, int taskId) {
        fragment.hostActivity.finish();
    }
}
