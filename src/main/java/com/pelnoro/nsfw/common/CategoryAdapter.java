/*
 * List adapter that shows each CategoryItem's name in a category_list_item row, reusing recycled
 * rows through a CategoryHolder kept in the view tag.
 */
package com.pelnoro.nsfw.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfwlib.model.CategoryItem;
import wyp.library.ui.listview.BaseListAdapter;

public final class CategoryAdapter extends BaseListAdapter {

	public CategoryAdapter(Context context) {
		super(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CategoryHolder holder;
		// A row is inflated only when none is recycled; its holder is stored as the tag so later
		// reuses skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.category_list_item, null);

			holder = new CategoryHolder();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.title_tv);

			convertView.setTag(holder);
		} else {
			holder = (CategoryHolder) convertView.getTag();
		}

		CategoryItem item = (CategoryItem) getItem(position);
		holder.titleView.setText(item.name);

		return convertView;
	}
}
