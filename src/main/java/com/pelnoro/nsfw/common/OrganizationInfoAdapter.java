/*
 * Binds organization items to rows of the organization list item layout and shows only each
 * organization's name in the title view.
 */
package com.pelnoro.nsfw.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfwlib.model.OrganizationInfo;

import wyp.library.ui.listview.BaseListAdapter;

/**
 * 
 * 机构列表
 *
 */
public final class OrganizationInfoAdapter extends BaseListAdapter {

	public OrganizationInfoAdapter(Context context) {
		super(context);
	}

	/**
	 * Recycled rows keep their ViewHolder as the tag, so findViewById runs only when a row is
	 * first inflated.
	 */
	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			// Inflating with a null parent means the inflater does not apply the layout params of
			// the row's root.
			convertView = LayoutInflater.from(context).inflate(R.layout.organization_list_item, null);
			holder = new ViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every item must be an OrganizationInfo, or this cast throws ClassCastException.
		OrganizationInfo info = (OrganizationInfo) getItem(position);

		// Recycled rows are overwritten here on every call, so no earlier item's name remains.
		holder.titleView.setText(info.name);

		return convertView;
	}
}
