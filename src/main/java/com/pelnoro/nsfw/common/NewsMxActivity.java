/*
 * Opens one news item in WebActivity: a server page URL with ?id= set to the item's id, titled by
 * the item, not landscape.
 */
package com.pelnoro.nsfw.common;

import android.content.Context;
import android.content.Intent;

import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfwlib.http.HttpUtil;
import com.pelnoro.nsfwlib.model.NewsItem;

public class NewsMxActivity extends WebActivity {

	public static Intent createIntent(Context context, NewsItem item) {
		return WebActivity.createIntent(context,
				HttpUtil.serverAddress(context.getString(R.string.songjian_swgg)) + "?id=" + item.id,
				item.title, false);
	}
}
