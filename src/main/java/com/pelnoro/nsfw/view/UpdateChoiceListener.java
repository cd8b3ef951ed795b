package com.pelnoro.nsfw.view;

import com.pelnoro.nsfw.UpdateInfo;
import com.pelnoro.ui.LoadingDialog;
import com.pelnoro.ui.TaskListener;

final class UpdateChoiceListener implements TaskListener {

        final UpdatePromptListener parent;

        UpdateChoiceListener(UpdatePromptListener parent) {
            this.parent = parent;
        }

        // 警告框回调
        @Override
        public final void onAlertResult(int position, int type) {
            // Type 0 skips the update and continues startup; type 1 shows the loading dialog and
            // downloads the APK.
            if(0 == type) {
                LaunchActivity.openNextActivity(this.parent.activity);
            } else if(1 == type) {
                LoadingDialog.show(this.parent.activity, -1);
                this.parent.activity.dataLoader.download(this.parent.activity,
                        UpdateInfo.downloadUrl, UpdateInfo.apkName);
            }
        }
    }
