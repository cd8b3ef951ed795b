/*
 * List adapter that shows each NewsItem's title and its time as a date only, reusing recycled rows
 * through a NewsHolder kept in the view tag.
 */
package com.pelnoro.nsfw.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfwlib.model.NewsItem;
import wyp.library.util.DateUtil;
import wyp.library.ui.listview.BaseListAdapter;

public final class NewsListAdapter extends BaseListAdapter {

	public NewsListAdapter(Context context) {
		super(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		NewsHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.news_list_item, null);

			holder = new NewsHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
			holder.dateView = (TextView) convertView.findViewById(R.id.date_tv);

			convertView.setTag(holder);
		} else {
			holder = (NewsHolder) convertView.getTag();
		}

		NewsItem item = (NewsItem) getItem(position);
		holder.titleView.setText(item.title);
		// Only the yyyy-MM-dd part is shown and the time of day is dropped; item.time must be
		// non-null here.
		holder.dateView.setText(DateUtil.format(item.time.getTime(),
				"yyyy-MM-dd"));

		return convertView;
	}
}
