/*
 * Opens the optional update confirm, with 暂不更新 and 更新 as its buttons, when a fragment reports a
 * result. It passes request code -1 and routes the answer to a new UpdateChoiceListener bound to
 * this listener's activity.
 */
package com.pelnoro.nsfw.view;

import com.pelnoro.nsfwlib.FragmentResultListener;
import com.pelnoro.nsfwlib.base.BaseFragment;
import com.pelnoro.ui.AlertHelper;

final class UpdatePromptListener implements FragmentResultListener {

        final LaunchActivity activity;

        UpdatePromptListener(LaunchActivity activity) {
            this.activity = activity;
        }

        // 片段回调
        @Override
        public final void onFragmentResult(BaseFragment fragment, Object data) {
            AlertHelper.prepare(this.activity, -1, new UpdateChoiceListener(this));
            AlertHelper.showConfirm("更新提示", "检测到新的更新版本", "暂不更新", "更新");
        }
    }
