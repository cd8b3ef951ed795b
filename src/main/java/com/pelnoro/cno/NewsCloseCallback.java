/*
 * Alert callback that finishes the news fragment's host activity when the alert returns,
 * regardless of request code or button.
 */
package com.pelnoro.cno;

import com.pelnoro.ui.TaskListener;

final class NewsCloseCallback implements TaskListener {
    final YwNewsListFragment fragment;

    NewsCloseCallback(YwNewsListFragment newsListFragment) {
        this.fragment = newsListFragment;
    }

    @Override
    public final void onAlertResult(int requestCode, int button) {
        fragment.hostActivity.finish();
    }
}
