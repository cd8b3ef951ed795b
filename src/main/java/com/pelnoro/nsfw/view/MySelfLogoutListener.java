package com.pelnoro.nsfw.view;

import com.pelnoro.nsfw.task.LogoutRequest;
import com.pelnoro.ui.LoadingDialog;
import com.pelnoro.ui.TaskListener;

final class MySelfLogoutListener implements TaskListener {

        final MySelfActivity activity;

        MySelfLogoutListener(MySelfActivity activity) {
            this.activity = activity;
        }

        // 警告框回调
        @Override
        public final void onAlertResult(int requestCode, int button) {
            // Only button 1 starts logout with a loading dialog; any other button just closes the
            // alert.
            if(0 != button && 1 == button) {
                LoadingDialog.show(this.activity, -1);
                new LogoutRequest(this.activity).execute();
            }
        }
    }
