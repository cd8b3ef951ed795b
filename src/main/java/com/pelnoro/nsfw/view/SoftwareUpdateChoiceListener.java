package com.pelnoro.nsfw.view;

import com.pelnoro.nsfw.UpdateInfo;
import com.pelnoro.ui.LoadingDialog;
import com.pelnoro.ui.TaskListener;

// 软件更新选择
final class SoftwareUpdateChoiceListener implements TaskListener {

        final SoftwareUpdatePromptListener parent;

        SoftwareUpdateChoiceListener(SoftwareUpdatePromptListener parent) {
            this.parent = parent;
        }

        // 警告框回调
        @Override
        public final void onAlertResult(int position, int type) {
            // Type 0 closes the app instead of continuing startup; type 1 downloads the same APK
            // as the optional update.
            if(0 == type) {
                this.parent.activity.closeExtendedActivity();
                System.exit(0);
            } else if(1 == type) {
                LoadingDialog.show(this.parent.activity, -1);
                this.parent.activity.dataLoader.download(this.parent.activity,
                        UpdateInfo.downloadUrl, UpdateInfo.apkName);
            }
        }
    }
