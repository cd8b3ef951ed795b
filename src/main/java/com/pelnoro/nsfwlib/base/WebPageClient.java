/*
 * Relays WebView page events to the owning YwWebActivity's handler as messages: 1001 when a page
 * starts, 1002 when it finishes and 1003 on an error.
 */
package com.pelnoro.nsfwlib.base;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import wyp.library.util.Logger;

/**
 * WebPage的加载监听器
 */
final class WebPageClient extends WebViewClient {

	final YwWebActivity activity;

	WebPageClient(YwWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		Logger.log(YwWebActivity.TAG, "onPageFinished=" + url);
		activity.handler.sendEmptyMessage(1002);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		// pageLoading is cleared when handleMessage processes 1001, so page starts after that
		// first message send nothing.
		if (activity.pageLoading) {
			super.onPageStarted(view, url, favicon);
			Logger.log(YwWebActivity.TAG, "onPageStarted=" + url);
			activity.handler.sendEmptyMessage(1001);
		}
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Logger.log(YwWebActivity.TAG, "onReceivedError");
		activity.handler.sendEmptyMessage(1003);
	}

}
