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
        public final void onAlertResult(int requestCode, int button) {
            // Button 0 closes the app instead of continuing startup; button 1 downloads the same
            // APK as the optional update.
            if(0 == button) {
                this.parent.activity.closeExtendedActivity();
                System.exit(0);
            } else if(1 == button) {
                LoadingDialog.show(this.parent.activity, -1);
                this.parent.activity.versionChecker.download(this.parent.activity,
                        UpdateInfo.downloadUrl, UpdateInfo.apkName);
            }
        }
    }
