/*
 * Base activity that shows the web page named by the intent's address extra, with the title from
 * navTitle and an optional landscape layout. Page events arrive from WebPageClient as handler
 * messages. On the first page start, handleMessage lays a white overlay with a spinner below the
 * navigation bar, and it hides the overlay when the page finishes. Subclasses must assign webView
 * and navBar in initViews, which runs after the layout is set.
 */
package com.pelnoro.nsfwlib.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pelnoro.nsfw.bj.R;
import com.pelnoro.ui.YwNavigationBar;
import wyp.library.util.LayoutSize;

/**
 * 所有的用于显示网页的Activity均需要继承此类；
 */
public abstract class YwWebActivity extends BaseActivity implements
		Handler.Callback {

	public static String TAG = YwWebActivity.class.getSimpleName();

	protected WebView webView;

	protected YwNavigationBar navBar;

	Handler handler;

	private RelativeLayout loadingContainer;

	private WebViewClient webViewClient = new WebPageClient(this);
	private boolean landscape = false;

	boolean pageLoading = false;

	public abstract void initViews();

	@Override
	public boolean handleMessage(Message msg) {
		if (Thread.currentThread().isInterrupted()) {
			return false;
		}
		switch (msg.what) {
		// 开始加载：在导航栏下方显示加载进度
		case 1001:
			// Clearing the flag stops WebPageClient from sending further start messages, so the
			// overlay is built at most once per activity.
			pageLoading = false;
			try {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutSize.MATCH_PARENT, LayoutSize.MATCH_PARENT);
				params.addRule(RelativeLayout.BELOW, navBar.getId());
				loadingContainer = new RelativeLayout(YwWebActivity.this);
				loadingContainer.setLayoutParams(params);
				loadingContainer.setBackgroundColor(Color.WHITE);
				RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
						LayoutSize.WRAP_CONTENT, LayoutSize.WRAP_CONTENT);
				progressParams.addRule(RelativeLayout.CENTER_IN_PARENT,
						RelativeLayout.TRUE);
				ProgressBar progressBar = new ProgressBar(YwWebActivity.this, null,
						android.R.attr.progressBarStyle);
				progressBar.setLayoutParams(progressParams);
				// The overlay is added to the first child of the window's content view, which is
				// the root of the layout passed to setContentView in onCreate.
				loadingContainer.addView(progressBar);
				((ViewGroup) ((ViewGroup) YwWebActivity.this
						.getWindow().getDecorView()
						.findViewById(android.R.id.content)).getChildAt(0))
						.addView(loadingContainer);
			} catch (Exception e) {
				e.printStackTrace();
				// With no overlay, the finish message's setVisibility call throws and is caught,
				// so nothing is hidden.
				loadingContainer = null;
			}
			break;
		// 加载完成：隐藏加载进度
		case 1002:
			try {
				loadingContainer.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
				loadingContainer = null;
			}
			break;
		// 加载出错
		case 1003:
			Toast.makeText(YwWebActivity.this, "加载网页出错", Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Intent intent = super.getIntent();
		String address = intent.getStringExtra("address");
		String navTitle = intent.getStringExtra("navTitle");
		landscape = intent.getBooleanExtra("isLanscape", false);
		// Set before loadUrl so that the first onPageStarted passes WebPageClient's pageLoading
		// check.
		pageLoading = true;
		if (landscape) {
			super.setContentView(R.layout.base_web_layout_lanscape);
		} else {
			super.setContentView(R.layout.base_web_layout);
		}
		initViews();
		navBar.titleView.setText(navTitle);
		// The handler must exist before loadUrl, because WebPageClient posts every page event to
		// it.
		handler = new Handler(YwWebActivity.this);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setWebViewClient(webViewClient);
		webView.loadUrl(address);
	}

	@Override
	protected void onResume() {
		// Checked on each resume, and landscape is requested only when the current request
		// differs.
		if (landscape && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		super.onResume();
	}
}
