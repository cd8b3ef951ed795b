/*
 * Renders each OrganizationInfo item as a row with its name and, when non-empty, its phone in the
 * secondary text view, recycling rows through WhdwViewHolder.
 */
package com.pelnoro.nsfw.view.gzfw;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfwlib.model.OrganizationInfo;

import wyp.library.util.StringUtil;
import wyp.library.ui.listview.BaseListAdapter;

public final class WhdwListAdapter extends BaseListAdapter {

	public WhdwListAdapter(Context context) {
		super(context);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WhdwViewHolder holder = null;
		// Only fresh rows are inflated and given a holder; recycled rows reuse the holder stored
		// in their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.whdw_list_item, null);
			holder = new WhdwViewHolder();
			holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.simpleTitleTv = (TextView) convertView.findViewById(R.id.simple_title_tv);
			convertView.setTag(holder);
		} else {
			holder = (WhdwViewHolder) convertView.getTag();
		}
		
		OrganizationInfo organizationInfo = (OrganizationInfo)getItem(position);
		holder.titleTv.setText(organizationInfo.name);
		
		// The secondary view, labelled as short name in the holder, carries the phone here. Its
		// visibility is reset on every bind because rows are recycled.
		if (StringUtil.isNotEmpty(organizationInfo.phone)) {
			holder.simpleTitleTv.setVisibility(View.VISIBLE);
			holder.simpleTitleTv.setText(organizationInfo.phone);
		} else {
			holder.simpleTitleTv.setVisibility(View.GONE);
		}
		
		return convertView;
	}

}
