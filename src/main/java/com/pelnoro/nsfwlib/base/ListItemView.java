/*
 * Load-state footer for a list that inflates ListItemLayout.layoutRes into itself and toggles
 * three children. Each show method leaves exactly one of the progress view, retry button and
 * message text visible.
 */
package com.pelnoro.nsfwlib.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnoro.nsfwlib.ViewIds;

import wyp.library.ui.listview.state.LoadStateView;

/**
 * 列表加载状态的显示视图
 */
public final class ListItemView extends FrameLayout implements LoadStateView {

	/**
	 * 加载进度条
	 */
	public View loadingView;

	/**
	 * 重试按钮
	 */
	public Button retryButton;

	/**
	 * 消息文本
	 */
	public TextView messageView;

	public ListItemView(Context context) {
		super(context);
		// Attaching the inflated views to this frame makes them its children, so the findViewById
		// calls below search them.
		LayoutInflater.from(context).inflate(ListItemLayout.layoutRes, this, true);
		messageView = (TextView) super.findViewById(ViewIds.messageText);
		retryButton = (Button) super.findViewById(ViewIds.retryButton);
		loadingView = super.findViewById(ViewIds.loadingView);
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void showRetry() {
		retryButton.setVisibility(View.VISIBLE);
		messageView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void showLoading() {
		messageView.setVisibility(View.GONE);
		retryButton.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
	}

	public void showMessage() {
		retryButton.setVisibility(View.GONE);
		messageView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * Overridden so that clicks register only on the retry button, and the frame itself gets no
	 * listener.
	 */
	@Override
	public void setOnClickListener(OnClickListener listener) {
		retryButton.setOnClickListener(listener);
	}

	@Override
	public void showFailed() {
		// A failed load shows the same state as showRetry.
		showRetry();
	}

}
