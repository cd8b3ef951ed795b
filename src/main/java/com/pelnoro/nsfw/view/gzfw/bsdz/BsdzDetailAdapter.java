/*
 * Builds the rows of a site's detail list: one row per ContentAction item, plus a trailing centred
 * navigation row. The arrow is shown only on phone rows.
 */
package com.pelnoro.nsfw.view.gzfw.bsdz;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnoro.cno.ActionType;
import com.pelnoro.cno.ContentAction;
import com.pelnoro.nsfw.BjApplication;
import com.pelnoro.nsfw.bj.R;

import wyp.library.ui.listview.BaseListAdapter;

public final class BsdzDetailAdapter extends BaseListAdapter {

	public BsdzDetailAdapter(Context context) {
		super(context);
	}

	// One extra row for navigation
	@Override
	public int getCount() {
		// With two items, getCount returns 3, and position 2 is the navigation row.
		return super.getCount() + 1;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is never reused, so a row restyled
		// for navigation never comes back as a content row.
		convertView = LayoutInflater.from(context).inflate(R.layout.organization_detail_item, null);
		TextView title = (TextView) convertView.findViewById(R.id.title_tv);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.arrow);
		imageView.setVisibility(View.GONE);
		
		// The title's layout params are replaced so it fills the width and centres in the
		// RelativeLayout, and it takes the main colour.
		if (position == getCount() - 1) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			title.setLayoutParams(lp);
			title.setGravity(Gravity.CENTER);
			title.setText("导 航");
			title.setTextColor(BjApplication.instance.getResources().getColor(R.color.main_color));
		} else {
			ContentAction ca = (ContentAction) getItem(position);
			// Plain rows render their first value as HTML; phone rows add a label before the
			// number and show the arrow.
			if (ca.type == ActionType.TYPE_NONE) {
				imageView.setVisibility(View.GONE);
				title.setText(Html.fromHtml(ca.values[0]));
				title.setClickable(true);
			}
			if (ca.type == ActionType.TYPE_PHONE) {
				imageView.setVisibility(View.VISIBLE);
				title.setText("联系电话：" + ca.values[0]);
			}
		}
		
		return convertView;
	}
}
