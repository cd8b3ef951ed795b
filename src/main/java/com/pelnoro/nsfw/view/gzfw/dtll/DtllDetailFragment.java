/*
 * Shows a list of bookable schedule items. setupViews starts the first list load and binds a
 * DtllItemAdapter, and onSuccess then stores the list and starts a RefreshTimer. The timer's
 * periodic reloads come back under REFRESH_CODE and update only seat counts. Tapping a row's
 * button reaches onOrderClick, which sends bookings under ORDER_SUBMIT_CODE. All three request
 * codes share onSuccess and onFailure, which tell them apart by code.
 */
package com.pelnoro.nsfw.view.gzfw.dtll;

import com.pelnoro.nsfw.model.ScheduleItem;
import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfw.task.HallBookingRequest;
import com.pelnoro.nsfw.task.ScheduleListRequest;
import com.pelnoro.nsfwlib.base.BaseFragment;
import com.pelnoro.nsfwlib.base.BaseListView;
import com.pelnoro.nsfwlib.error.ServerError;
import com.pelnoro.ui.AlertHelper;
import com.pelnoro.ui.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import wyp.library.task.ResultListener;

/**
 * 预约信息详细
 * 
 */
public class DtllDetailFragment extends BaseFragment implements OrderClickListener, ResultListener {
	/**
	 * Request code handed to RefreshTimer so its periodic reloads are told apart from the first
	 * load (-1) and from bookings.
	 */
	final private Integer REFRESH_CODE = 3344134;
	private static final Integer ORDER_SUBMIT_CODE = 1001;
	private BaseListView listView;
	private DtllItemAdapter adapter;

	@Override
	public final Object createView() {
		return R.layout.dtll_detail_fragment;
	}

	/**
	 * 获得当前数据状态
	 *
	 */
	@Override
	public final void onSuccess(int requestCode, Object result) {
		LoadingDialog.dismiss();
		if (requestCode == -1) {
			orderList = (ArrayList) result;
			refreshTimer = new RefreshTimer(this, REFRESH_CODE);
		} else if (requestCode == REFRESH_CODE.intValue()) {
			ArrayList parseList = (ArrayList) result;
			int size = parseList.size();
			// Only seatCount is copied, index by index. This relies on the refreshed list keeping
			// the same order; entries past the end of orderList are left out.
			for (int i = 0; i < size && i < orderList.size(); i++) {
				((ScheduleItem) orderList.get(i)).seatCount = ((ScheduleItem) parseList.get(i)).seatCount;
			}
		} else if (requestCode == ORDER_SUBMIT_CODE.intValue()) {
			AlertHelper.prepare(hostActivity, -1, null);
			AlertHelper.show("提示", result.toString(), "确定");
		}
		// Runs for every success code, so a booking result also redraws the list from orderList as
		// it stands.
		adapter.items = orderList;
		adapter.notifyDataSetChanged();
	}


	/**
	 * 请求失败时提示错误信息
	 */
	@Override
	public final void onFailure(int requestCode, Object result) {
		LoadingDialog.dismiss();
		if (requestCode == -1) {
		// 列表加载失败，关闭提示后结束当前界面
			AlertHelper.prepare(hostActivity, 1, new DetailCloseCallback(this));
				if (result instanceof ServerError) {
					AlertHelper.show("提示", ((ServerError) result).getMessage(), "确定");
				} else {
					AlertHelper.show("提示", "发现一个异常", "确定");
				}
		} else if (requestCode == ORDER_SUBMIT_CODE.intValue()){
			AlertHelper.prepare(hostActivity, -1, null);
			if (result instanceof ServerError) {
				AlertHelper.show("提示", ((ServerError) result).getMessage(), "确定");
			} else {
				AlertHelper.show("提示", "发现一个异常", "确定");
			}
		}
	}

	/**
	 * 点击预约
	 */
	@Override
	public final void onOrderClick(ScheduleItem item) {
		// A zero reservable flag means the item cannot be booked; its message is shown instead and
		// no request is sent.
		if (item.reservable == 0) {
			AlertHelper.prepare(hostActivity, -1, null);
			AlertHelper.show("提示", item.message, "确定");
		} else {
			LoadingDialog.show(hostActivity, -1);
			Map param = new HashMap();
			// The item's code goes out as the orderId parameter, and the result arrives in
			// onSuccess or onFailure under ORDER_SUBMIT_CODE.
			param.put("orderId", item.code);
			new HallBookingRequest(ORDER_SUBMIT_CODE, this).execute(new Map[]{param});
		}
	}

	ArrayList orderList;
	RefreshTimer refreshTimer;

	@Override
	public final void setupViews() {
		// Request code -1 marks this first list load for onSuccess and onFailure.
		new ScheduleListRequest(-1, this).load();
		LoadingDialog.show(hostActivity, -1);
		listView = (BaseListView) super.findView(R.id.listview);
		adapter = new DtllItemAdapter(hostActivity, this);
		listView.setAdapter(adapter);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// The timer exists only once the first load has succeeded, so it may still be null here;
		// stopping it cancels the periodic reloads.
		if (refreshTimer != null) {
			refreshTimer.stop();
		}
	}
}
