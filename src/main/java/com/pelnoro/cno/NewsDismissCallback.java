/*
 * Alert callback that finishes the news fragment's host activity when the alert returns,
 * regardless of request code or button.
 */
package com.pelnoro.cno;

import com.pelnoro.ui.TaskListener;

final class NewsDismissCallback implements TaskListener {
    final YwNewsListFragment fragment;

    NewsDismissCallback(YwNewsListFragment newsListFragment) {
        this.fragment = newsListFragment;
    }

    @Override
    public final void onAlertResult(int requestCode, int button) {
        fragment.hostActivity.finish();
    }
}
