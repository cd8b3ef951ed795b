/*
 * Alert callback that finishes the category fragment's host activity when the alert returns,
 * whatever the request code or button.
 */
package com.pelnoro.cno;

import com.pelnoro.ui.TaskListener;

final class CategoryCloseCallback implements TaskListener {
    final YwCategoryListFragment fragment;

    CategoryCloseCallback(YwCategoryListFragment categoryListFragment) {
        this.fragment = categoryListFragment;
    }

    @Override
    public final void onAlertResult(int requestCode, int button) {
        fragment.hostActivity.finish();
    }
}
