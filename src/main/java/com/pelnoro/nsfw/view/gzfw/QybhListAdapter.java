/*
 * Renders each OrganizationInfo item as a row showing its name, its phone and, when present, its
 * short name. Inflated rows are reused through a QybhViewHolder kept in the view's tag.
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

public final class QybhListAdapter extends BaseListAdapter {

	public QybhListAdapter(Context context) {
		super(context);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QybhViewHolder holder = null;
		// A null convertView means there is no recycled row, so one is inflated and its three
		// TextViews are cached so later binds skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.qybh_list_item, null);
			holder = new QybhViewHolder();
			holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.simpleTitleTv = (TextView) convertView.findViewById(R.id.simple_title_tv);
			holder.simplePhoneTv = (TextView) convertView.findViewById(R.id.simple_pone);
			convertView.setTag(holder);
		} else {
			holder = (QybhViewHolder) convertView.getTag();
		}
		
		OrganizationInfo organizationInfo = (OrganizationInfo)getItem(position);
		holder.titleTv.setText(organizationInfo.name);
		holder.simplePhoneTv.setText(organizationInfo.phone);
		
		// Recycled rows keep their old visibility, so both branches must set it. An empty short
		// name hides the view instead of showing blank text.
		if (StringUtil.isNotEmpty(organizationInfo.shortName)) {
			holder.simpleTitleTv.setVisibility(View.VISIBLE);
			holder.simpleTitleTv.setText(organizationInfo.shortName);
		} else {
			holder.simpleTitleTv.setVisibility(View.GONE);
		}
		
		return convertView;
	}

}
