/*
 * Web page screen. createIntent packs the address, the navigation title and the landscape flag as
 * extras. initViews wires the navigation bar's back button and the web view that YwWebActivity
 * works with.
 */
package com.pelnoro.nsfw.common;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfwlib.base.YwWebActivity;
import com.pelnoro.ui.YwNavigationBar;

public class WebActivity extends YwWebActivity {

	public static String TAG = WebActivity.class.getSimpleName();

	public static Intent createIntent(Context context, String address,
			String navTitle, boolean isLandscape) {

		Intent intent = new Intent(context, WebActivity.class);
		intent.putExtra("address", address);
		intent.putExtra("navTitle", navTitle);
		// The extra key is spelled isLanscape, so whatever reads it must use that exact key.
		intent.putExtra("isLanscape", isLandscape);

		return intent;
	}

	@Override
	public final void initViews() {
		navBar = (YwNavigationBar) super.findViewById(R.id.navigation_bar);
		navBar.backButton.setOnClickListener(new BackClickListener(this));
		webView = (WebView) super.findViewById(R.id.web_view);
	}
}
