/*
 * Shows one organization as an optional image, a list of its detail rows and a list of its staff.
 * The constructor turns the name, duty, phone and address into ContentAction rows in that order
 * and skips empty fields. setupViews binds that shared items list and the staff list to their
 * adapters. A phone row dials, a URL row opens WebActivity, and the address row opens MapFragment
 * with this fragment as its callback. onLocationSelected then hands a geo: URI to a map app, while
 * staff taps go to OrganizationItemClickListener.
 */
package com.pelnoro.nsfw.common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.loopj.android.image.SmartImageView;
import com.pelnoro.cno.ActionType;
import com.pelnoro.cno.ContentAction;
import com.pelnoro.nsfw.BjApplication;
import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfwlib.base.BaseActivity;
import com.pelnoro.nsfwlib.base.BaseFragment;
import com.pelnoro.nsfwlib.base.MapCallback;
import com.pelnoro.nsfwlib.model.OrganizationInfo;
import com.pelnoro.ui.AlertHelper;
import wyp.library.util.AppInfoUtil;
import wyp.library.util.Logger;
import wyp.library.util.StringUtil;

import java.util.ArrayList;

public class OrganizationDetailFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, MapCallback {

	private static final String TAG = OrganizationDetailFragment.class
			.getSimpleName();

	/**
	 * info and detailInfo are set to the same object in the constructor.
	 */
	protected OrganizationInfo info;
	/**
	 * Shared by reference with the info adapter in setupViews, so onItemClick's positions index
	 * the same list the rows came from.
	 */
	protected ArrayList<ContentAction> items = new ArrayList<ContentAction>();
	// 信息列表，包括职责，电话，地址等
	protected ListView infoList;
	// 人员列表
	protected ListView staffList;

	public OrganizationInfo detailInfo;

	/**
	 * Each row gets a fixed label in values[0] and the field in values[1]; an info with only a
	 * name and a phone yields a TITLE row then a PHONE row, so position 1 dials.
	 */
	public OrganizationDetailFragment(OrganizationInfo info) {
		this.info = info;
		super.setTitle(this.info.name);
		this.detailInfo = info;

		items.clear();

		if (StringUtil.isNotEmpty(this.info.name)) {
			ContentAction action = new ContentAction();
			action.type = ActionType.TYPE_TITLE;
			action.values[0] = "派出机构";
			action.values[1] = this.info.name;
			items.add(action);
		}
		if (StringUtil.isNotEmpty(this.info.duty)) {
			ContentAction action = new ContentAction();
			action.type = ActionType.TYPE_NONE;
			action.values[0] = "职责";
			action.values[1] = this.info.duty;
			items.add(action);
		}
		if (StringUtil.isNotEmpty(this.info.phone)) {
			ContentAction action = new ContentAction();
			action.type = ActionType.TYPE_PHONE;
			action.values[0] = "电话";
			action.values[1] = this.info.phone;
			items.add(action);
		}
		if (StringUtil.isNotEmpty(this.info.address)) {
			ContentAction action = new ContentAction();
			action.type = ActionType.TYPE_MAP;
			action.values[0] = "地址";
			action.values[1] = this.info.address;
			items.add(action);
		}
	}

	@Override
	public final Object createView() {
		return R.layout.organization_detail_fragment;
	}

	@Override
	public final void onLocationSelected(LatLng latLng) {
		try {
			// Builds a URI such as geo:31.2,121.4?q= followed by the name, for any app that
			// handles ACTION_VIEW on it.
			StringBuilder uri = new StringBuilder();
			uri.append("geo:");
			uri.append(latLng.latitude);
			uri.append(",");
			uri.append(latLng.longitude);
			uri.append("?");
			uri.append("q=");
			uri.append(info.name);
			Intent baiduIntent = new Intent(
					android.content.Intent.ACTION_VIEW, Uri.parse(uri
							.toString()));
			hostActivity.startActivity(baiduIntent);
		} catch (BaiduMapAppNotSupportNaviException | ActivityNotFoundException e) {
			AlertHelper.prepare(hostActivity, -1, null);
			AlertHelper.show("错误", "您没有百度地图", "确定");
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the rows with only those whose label and value are both non-empty; the caller's
	 * list itself is not stored.
	 */
	public final void setItems(ArrayList<ContentAction> items) {
		this.items.clear();
		for (ContentAction currItem : items) {
			if (StringUtil.isNotEmpty(currItem.values[0])
					&& StringUtil.isNotEmpty(currItem.values[1])) {
				this.items.add(currItem);
			}
		}
	}

	@Override
	public final void setupViews() {
		SmartImageView imageView = (SmartImageView) super
				.findView(R.id.image);
		// Without an image URL the image view is hidden; otherwise the relative URL is prefixed
		// with the app's image base URL.
		if (StringUtil.isNotEmpty(info.imageUrl)) {
			String url = BjApplication.instance.getImageBaseUrl()
					+ info.imageUrl;
			Logger.log(TAG, "ImageUrl=" + url);

			imageView.setImageUrl(url);
		} else {
			imageView.setVisibility(View.GONE);
		}

		infoList = (ListView) super
				.findView(R.id.listview);
		OrganizationDetailAdapter infoAdapter = new OrganizationDetailAdapter(
				hostActivity);
		infoAdapter.items = this.items;
		infoList.setAdapter(infoAdapter);
		infoList.setOnItemClickListener(this);

		staffList = (ListView) super
				.findView(R.id.copanyMxlistview);
		StaffListAdapter staffAdapter = new StaffListAdapter(this,
				hostActivity);
		// Staff rows come straight from detailInfo.staffList, the same list
		// OrganizationItemClickListener indexes by position.
		staffAdapter.items = detailInfo.staffList;
		staffList.setAdapter(staffAdapter);
		staffList.setOnItemClickListener(new OrganizationItemClickListener(this));
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// position indexes items directly, so infoList must show exactly this list with no header
		// rows.
		ContentAction action = items.get(position);

		// 启动电话
		if (action.type == ActionType.TYPE_PHONE) {
			hostActivity.startActivity(AppInfoUtil
					.createDialIntent(action.values[1]));
		}

		if (action.type == ActionType.TYPE_URL) {
			Intent intent = WebActivity.createIntent(hostActivity,
					action.values[1], info.name, true);
			hostActivity.startActivity(intent);
		}

		// The address row opens a map screen. This fragment is its callback for onLocationSelected.
		if (action.type == ActionType.TYPE_MAP) {
			MapFragment fragment = new MapFragment(info.address,this);
			fragment.setTitle(info.name);
			Intent intent = BaseActivity.createFragmentIntent(hostActivity,
					fragment);
			hostActivity.startActivity(intent);
		}
	}
}
