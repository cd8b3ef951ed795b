/*
 * Alert callback that finishes the category fragment's host activity when the alert returns,
 * ignoring both the request code and button.
 */
package com.pelnoro.cno;

import com.pelnoro.ui.TaskListener;

final class CategoryDismissCallback implements TaskListener {
    final YwCategoryListFragment fragment;

    CategoryDismissCallback(YwCategoryListFragment categoryListFragment) {
        this.fragment = categoryListFragment;
    }

    @Override
    public final void onAlertResult(int requestCode, int button) {
        fragment.hostActivity.finish();
    }
}
