/*
 * Binds StaffInfo items to rows of the staff detail layout, inflating a fresh row for every
 * position. Each row shows the name and either the phone or, with the arrow hidden, the remark.
 * The adapter also records the item it bound most recently in currentItem and keeps the
 * OrganizationDetailFragment it was given.
 */
package com.pelnoro.nsfw.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfwlib.model.StaffInfo;

import wyp.library.util.StringUtil;
import wyp.library.ui.listview.BaseListAdapter;

/**
 * List adapter for StaffInfo rows. Each row shows the name, plus the phone number or, when there
 * is no phone, the remark.
 */
public final class StaffListAdapter extends BaseListAdapter {

	final OrganizationDetailFragment fragment;

	StaffInfo currentItem;
	
	public StaffListAdapter(OrganizationDetailFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	
	/**
	 * Casts the base adapter's item, so an item that is not a StaffInfo throws ClassCastException.
	 */
	private StaffInfo getItemAt(int position) {
		return (StaffInfo) super.getItem(position);
	}

	@Override
	public final int getCount() {
		return super.getCount();
	}

	/**
	 * Returns the item already cast, so callers get a StaffInfo or an exception at this point.
	 */
	@Override
	public final Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call. convertView is never reused here.
		View itemView = LayoutInflater.from(context).inflate(R.layout.organization_datail_mx_item, null);
		TextView name = (TextView) itemView.findViewById(R.id.name);
		TextView phone = (TextView)itemView.findViewById(R.id.phone);
		ImageView arrow = (ImageView)itemView.findViewById(R.id.arrow);
		
		// After each getView call this refers to the row bound most recently, not to a selected
		// row.
		currentItem = getItemAt(position);
		name.setText(currentItem.name);
		// When StringUtil.isNotEmpty rejects the phone, the row falls to the remark branch. A
		// freshly inflated row keeps its arrow visible whenever a phone is shown.
		if(StringUtil.isNotEmpty(currentItem.phone)) {
			phone.setText(currentItem.phone);
		} else {
			phone.setText(currentItem.remark);
			// The arrow is hidden only for rows without a phone. INVISIBLE keeps its space, so the
			// text stays aligned.
			arrow.setVisibility(View.INVISIBLE);
		}

		return itemView;
	}
}
