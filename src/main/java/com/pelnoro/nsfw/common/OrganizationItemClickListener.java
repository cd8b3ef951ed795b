/*
 * Dials the phone number of the tapped staff member, looked up by position in the fragment's
 * detailInfo.staffList; a row with no phone does nothing.
 */
package com.pelnoro.nsfw.common;

import android.view.View;
import android.widget.AdapterView;

import com.pelnoro.nsfwlib.model.StaffInfo;
import wyp.library.util.AppInfoUtil;
import wyp.library.util.StringUtil;

final class OrganizationItemClickListener implements AdapterView.OnItemClickListener {

	final OrganizationDetailFragment fragment;
	
	OrganizationItemClickListener(OrganizationDetailFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// This is the same list the staff adapter shows, so the positions match.
		StaffInfo staffInfo = fragment.detailInfo.staffList.get(position);
		if(StringUtil.isNotEmpty(staffInfo.phone)){
			fragment.hostActivity.startActivity(AppInfoUtil.createDialIntent(staffInfo.phone));
		}
		
	}

}
