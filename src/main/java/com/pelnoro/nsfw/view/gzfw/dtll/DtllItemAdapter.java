/*
 * Binds ScheduleItem objects to rows of the dtll_detail_item layout, reusing each row's views
 * through an ItemViewHolder kept as the row's tag. Each row's button carries its current position
 * as its tag, so the single onClick handler can look up the item and pass it to the
 * OrderClickListener.
 */
package com.pelnoro.nsfw.view.gzfw.dtll;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelnoro.nsfw.model.ScheduleItem;
import com.pelnoro.nsfw.bj.R;

import java.text.SimpleDateFormat;

import wyp.library.util.DateUtil;
import wyp.library.util.StringUtil;
import wyp.library.ui.listview.BaseListAdapter;

/**
 * 排队列表界面适配器
 * 
 */
final public class DtllItemAdapter extends BaseListAdapter implements View.OnClickListener {
	private OrderClickListener listener;
	/**
	 * Shared hour:minute pattern used to render each item's deadline.
	 */
	public static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");
	public DtllItemAdapter(Context context, OrderClickListener listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dtll_detail_item, null);
			holder = new ItemViewHolder();
			holder.button = (Button) convertView.findViewById(R.id.btn);
			holder.button.setOnClickListener(this);
			holder.typeView = (TextView) convertView.findViewById(R.id.ywlx_tv);
			holder.timeView = (TextView) convertView.findViewById(R.id.jzsj_tv);
			holder.queueView = (TextView) convertView.findViewById(R.id.pdrs_tv);
			holder.introView = (TextView) convertView.findViewById(R.id.ywjs_tv);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		// Set on every bind, not just on inflate, because a recycled row may now show a different
		// position.
		holder.button.setTag(Integer.valueOf(position));
		ScheduleItem item = (ScheduleItem) getItem(position);
		if (item.reservable == 0) {
			holder.button.setText("已预约");
		} else {
			holder.button.setText(" 预 约 ");
		}
		holder.typeView.setText("业务类别："+item.name);
		holder.timeView.setText("截止时间："+DateUtil.format(item.date,TIME_FORMAT));		
		// Queue length picks the colour: up to 15 is green, 16 to 30 is orange, and above 30 is
		// red; for example, 22 shows in orange.
		if(item.seatCount.intValue() <= 15){
			holder.queueView.setText(Html.fromHtml("排队人数：<font color='#228B22'>"+item.seatCount+"人</font>"));
		}else if(item.seatCount.intValue() <= 30){
			holder.queueView.setText(Html.fromHtml("排队人数：<font color='#FF8C00'>"+item.seatCount+"人</font>"));
		}else{
			holder.queueView.setText(Html.fromHtml("排队人数：<font color='#FF0000'>"+item.seatCount+"人</font>"));
		}
		// The intro line is hidden when the description is empty and shown again if a recycled row
		// gets one.
		if (StringUtil.isNotEmpty(item.description)) {
			holder.introView.setVisibility(View.VISIBLE);
			holder.introView.setText("业务介绍："+item.description);
		} else {
			holder.introView.setVisibility(View.GONE);
		}
		isEnabled(position);
		return convertView;
	}

	@Override
	public final void onClick(View view) {
		// The position tag set in getView names the item this button belongs to.
		int position = ((Integer) view.getTag()).intValue();
		listener.onOrderClick((ScheduleItem) getItem(position));
	}

	@Override
	public final boolean isEnabled(int position) {
		return false;
	}
}
