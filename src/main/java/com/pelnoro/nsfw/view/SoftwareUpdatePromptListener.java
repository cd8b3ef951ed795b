/*
 * Shows a two-button update confirm, labelled 退出 and 更新, when a fragment reports a result. The
 * answer goes to SoftwareUpdateChoiceListener, which exits on button 0 and downloads on button 1,
 * so this prompt offers no way to carry on without updating.
 */
package com.pelnoro.nsfw.view;

import com.pelnoro.nsfwlib.FragmentResultListener;
import com.pelnoro.nsfwlib.base.BaseFragment;
import com.pelnoro.ui.AlertHelper;

// 软件更新提示
final class SoftwareUpdatePromptListener implements FragmentResultListener {

        final LaunchActivity activity;

        SoftwareUpdatePromptListener(LaunchActivity activity) {
            this.activity = activity;
        }

        // 片段回调
        @Override
        public final void onFragmentResult(BaseFragment fragment, Object data) {
            AlertHelper.prepare(this.activity, -1, new SoftwareUpdateChoiceListener(this));
            AlertHelper.showConfirm("软件更新", "检测到新的更新版本", "退出", "更新");
        }
    }
