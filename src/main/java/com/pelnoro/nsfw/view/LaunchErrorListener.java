/*
 * Shows an error alert when a fragment reports a result. The message comes from a ServerError, or
 * is a generic text for any other error object. The alert is wired to LaunchErrorExitListener, so
 * answering it exits the app.
 */
package com.pelnoro.nsfw.view;

import com.pelnoro.nsfwlib.FragmentResultListener;
import com.pelnoro.nsfwlib.base.BaseFragment;
import com.pelnoro.nsfwlib.error.ServerError;
import com.pelnoro.ui.AlertHelper;

// 错误监听
final class LaunchErrorListener implements FragmentResultListener {

    final LaunchActivity activity;

    /**
     * Set once at construction; the data argument of onFragmentResult is ignored.
     */
    private final Object error;

    LaunchErrorListener(LaunchActivity activity, Object error) {
        this.activity = activity;
        this.error = error;
    }

    @Override
    public final void onFragmentResult(BaseFragment fragment, Object data) {
        AlertHelper.prepare(this.activity, -1, new LaunchErrorExitListener(this));
        if(this.error instanceof ServerError) {
            AlertHelper.show("提示", ((ServerError) this.error).getMessage(), "确定");
        } else {
            AlertHelper.show("提示", "发现一个异常", "确定");
        }
    }
}
