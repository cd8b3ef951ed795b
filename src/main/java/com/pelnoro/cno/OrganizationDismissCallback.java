package com.pelnoro.cno;

import com.pelnoro.ui.TaskListener;

final class OrganizationDismissCallback implements TaskListener {
    final YwOrganizationListFragment fragment;

    OrganizationDismissCallback(YwOrganizationListFragment query) {
        this.fragment = query;
    }

    @Override
    public final void onAlertResult(int which, int taskId) {
        fragment.hostActivity.finish();
    }
}
