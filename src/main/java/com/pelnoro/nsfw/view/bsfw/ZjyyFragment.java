/*
 * Lists experts in a pull-to-refresh list and books an appointment with the one the user picks. A
 * refresh runs ExpertListTask, and its result fills the adapter. A tap on a row's button comes
 * back through onFragmentResult, which keeps the expert id and opens a date picker set to today.
 * onDateSet then sends the chosen date and the id through ExpertBookingRequest. Both tasks report
 * to onSuccess and onFailure, which tell them apart by request code.
 */
package com.pelnoro.nsfw.view.bsfw;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;

import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfw.model.ExpertItem;
import com.pelnoro.nsfw.task.ExpertBookingRequest;
import com.pelnoro.nsfw.task.ExpertListTask;
import com.pelnoro.nsfwlib.FragmentResultListener;
import com.pelnoro.nsfwlib.base.BaseFragment;
import com.pelnoro.nsfwlib.base.BaseListView;
import com.pelnoro.nsfwlib.error.ServerError;
import com.pelnoro.ui.AlertHelper;
import com.pelnoro.ui.RefreshListener;
import com.pelnoro.ui.PullListController;
import com.pelnoro.ui.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import wyp.library.task.ResultListener;

public class ZjyyFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener, AdapterView.OnItemClickListener, FragmentResultListener, RefreshListener ,ResultListener{

	public ZjyyListAdapter listAdapter;
	protected PullListController listHelper;

	private Integer expertsId;
	/**
	 * Formats the booking date as year-month-day, with month and day padded to two digits.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Holds the picker's start date and then the chosen date, and is reused for each booking.
	 */
	Calendar calendar = Calendar.getInstance();

	@Override
	public Object createView(){
		return R.layout.zjyy_fragment;
	}

	@Override
	public void setupViews(){
		BaseListView listView = (BaseListView) super.findView(R.id.listview);
		listHelper = new PullListController(hostActivity, listView, false);
		listHelper.setListeners(this,this);

		listAdapter = new ZjyyListAdapter(hostActivity,this);
		listView.setAdapter(listAdapter);
		listHelper.startRefresh();
	}

	@Override
	public void onSuccess(int requestCode, Object result){
		LoadingDialog.dismiss();
		// -1: expert list loaded, 1001: booking answered
		if(requestCode==-1){
			// The result replaces the adapter's whole list, and setHasMore(false) is called after
			// each load, which leaves onLoadMore empty.
			listAdapter.items = (ArrayList) result;
			listAdapter.notifyDataSetChanged();
			listHelper.setHasMore(false);
		}else if(requestCode==1001){
			AlertHelper.prepare(hostActivity, -1, null);
			AlertHelper.show("", result.toString(), "");
		}
	}

	@Override
	public void onFailure(int requestCode, Object error) {
		LoadingDialog.dismiss();
		// A failed list load also ends the loading state, while a failed booking only shows the
		// alert.
		if(requestCode==-1){
			listHelper.setHasMore(false);
		}
		AlertHelper.prepare(hostActivity, 
				-1,
				null);
		if(error instanceof ServerError){
			AlertHelper.show("", ((ServerError)error).getMessage(), "");
		}else{
			AlertHelper.show("", "\u53d1\u73b0\u4e00\u4e2a\u5f02\u5e38", "");
		}
	}

	@Override
	public void onRefresh(){
		new ExpertListTask(this).execute();
	}

	@Override
	public void onLoadMore(){
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
	}

	@Override
	public void onFragmentResult(BaseFragment resultedFragment, Object result) {
		// Reset to now so the picker opens on today rather than on the last chosen date.
		calendar.setTime(new Date()); 
		ExpertItem item = (ExpertItem)result;
		// The id is kept in a field because the date callback comes later and carries only the
		// date. A second tap before a date is chosen overwrites it.
		expertsId  = item.id;
		new DatePickerDialog(hostActivity, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	@Override
	public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
		Map<String, Object> valueMap = new HashMap<String, Object>();
		// DatePicker months are zero-based like Calendar's, so month is passed straight through.
		calendar.set(year, month, dayOfMonth); 
		valueMap.put("bookDate", dateFormat.format(calendar.getTime()));
		valueMap.put("expertsId", expertsId);
		ExpertBookingRequest request = new ExpertBookingRequest(this);
		request.execute(valueMap);
		// The loading dialog is dismissed again in onSuccess or onFailure.
		LoadingDialog.show(hostActivity, -1);
	}

}
