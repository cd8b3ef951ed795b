/*
 * Alert callback that finishes the organization fragment's host activity once the alert returns,
 * ignoring request code and button.
 */
package com.pelnoro.cno;

import com.pelnoro.ui.TaskListener;

final class OrganizationCloseCallback implements TaskListener {
    final YwOrganizationListFragment fragment;

    OrganizationCloseCallback(YwOrganizationListFragment organizationListFragment) {
        this.fragment = organizationListFragment;
    }

    @Override
    public final void onAlertResult(int requestCode, int button) {
        fragment.hostActivity.finish();
    }
}
