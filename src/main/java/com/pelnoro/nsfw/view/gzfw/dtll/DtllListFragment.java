/*
 * Runs the same schedule list and booking flow, but drives it through a PullListController.
 * onRefresh issues the list load under request code -1 and stops any running RefreshTimer, and a
 * successful load starts a new timer. Periodic reloads under REFRESH_CODE copy only seat counts
 * into orderList, and bookings go out under ORDER_SUBMIT_CODE. A failed first load closes the
 * activity after its alert.
 */
package com.pelnoro.nsfw.view.gzfw.dtll;

import android.view.View;
import android.widget.AdapterView;

import com.pelnoro.nsfw.model.ScheduleItem;
import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfw.task.HallBookingRequest;
import com.pelnoro.nsfw.task.ScheduleListRequest;
import com.pelnoro.nsfwlib.base.BaseFragment;
import com.pelnoro.nsfwlib.base.BaseListView;
import com.pelnoro.nsfwlib.error.ServerError;
import com.pelnoro.ui.AlertHelper;
import com.pelnoro.ui.LoadingDialog;
import com.pelnoro.ui.PullListController;
import com.pelnoro.ui.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import wyp.library.task.ResultListener;

/**
 * 多个预约信息列表视图
 */
public class DtllListFragment extends BaseFragment implements AdapterView.OnItemClickListener, OrderClickListener, RefreshListener, ResultListener {
	protected PullListController refreshLayout;
	final private Integer REFRESH_CODE = 3344134;
	private static final Integer ORDER_SUBMIT_CODE = 1001;
	private BaseListView listView;
	private DtllItemAdapter adapter;

	/**
	 * Any exception is ignored, including the NullPointerException thrown when no timer exists
	 * yet; after a successful stop the field is cleared.
	 */
	private void stopRefreshTimer() {
		try {
			refreshTimer.stop();
			refreshTimer = null;
		} catch (Exception e) {
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}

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
			// Stops a timer left from an earlier load before starting the new one, so the old
			// timer does not keep running beside it.
			stopRefreshTimer();
			refreshTimer = new RefreshTimer(this, REFRESH_CODE);
		} else if (requestCode == REFRESH_CODE.intValue()) {
			ArrayList parseList = (ArrayList) result;
			int size = parseList.size();
			// Entries past the end of orderList are left out.
			for (int i = 0; i < size && i < orderList.size(); i++) {
				((ScheduleItem) orderList.get(i)).seatCount = ((ScheduleItem) parseList.get(i)).seatCount;
			}
		} else if (requestCode == ORDER_SUBMIT_CODE.intValue()) {
			AlertHelper.prepare(hostActivity, -1, null);
			AlertHelper.show("提示", result.toString(), "确定");
		}
		adapter.items = orderList;
		adapter.notifyDataSetChanged();
		// Every success marks the list as having nothing more to load; onLoadMore does nothing.
		refreshLayout.setHasMore(false);
	}


	/**
	 * 请求失败时提示错误信息
	 */
	@Override
	public final void onFailure(int requestCode, Object result) {
		LoadingDialog.dismiss();
		if (requestCode == -1) {
			// 列表加载失败，关闭提示后结束当前界面
			AlertHelper.prepare(hostActivity, 1, new ListCloseCallback(this));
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
		if (item.reservable == 0) {
			AlertHelper.prepare(hostActivity, -1, null);
			AlertHelper.show("提示", item.message, "确定");
		} else {
			// The loading dialog stays up until onSuccess or onFailure for ORDER_SUBMIT_CODE
			// dismisses it.
			LoadingDialog.show(hostActivity, -1);
			Map param = new HashMap();
			param.put("orderId", item.code);
			new HallBookingRequest(ORDER_SUBMIT_CODE, this).execute(new Map[]{param});
		}
	}

	ArrayList orderList;
	RefreshTimer refreshTimer;

	@Override
	public final void setupViews() {
		listView = (BaseListView) super.findView(R.id.listview);
		refreshLayout = new PullListController(hostActivity, listView, false);
		// The fragment registers itself for both listener roles, so pulls reach onRefresh.
		refreshLayout.setListeners(this, this);
		adapter = new DtllItemAdapter(hostActivity, this);
		listView.setAdapter(adapter);
		refreshLayout.startRefresh();
	}

	@Override
	public final void onLoadMore() {

	}

	@Override
	public final void onRefresh() {
		new ScheduleListRequest(-1, this).load();
		// The old timer stops while the reload is pending, and onSuccess starts a new one.
		stopRefreshTimer();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cancels the periodic reloads so they stop calling back into a detached fragment.
		stopRefreshTimer();
	}
}
