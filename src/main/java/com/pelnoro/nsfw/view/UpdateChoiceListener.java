/*
 * Handles the answer to the optional-update confirm that UpdatePromptListener opens. Unlike
 * SoftwareUpdateChoiceListener, declining lets the launch flow continue instead of exiting. A
 * button value other than 0 or 1 takes neither path.
 */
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
        public final void onAlertResult(int requestCode, int button) {
            // Button 0 skips the update and continues startup; button 1 shows the loading dialog
            // and downloads the APK.
            if(0 == button) {
                LaunchActivity.openNextActivity(this.parent.activity);
            } else if(1 == button) {
                LoadingDialog.show(this.parent.activity, -1);
                this.parent.activity.versionChecker.download(this.parent.activity,
                        UpdateInfo.downloadUrl, UpdateInfo.apkName);
            }
        }
    }
