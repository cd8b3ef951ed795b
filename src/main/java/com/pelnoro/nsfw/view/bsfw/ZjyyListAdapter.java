/*
 * Binds ExpertItem rows for the booking list, reusing row views through ViewHolder. A tap on a
 * row's button becomes a call to the FragmentResultListener with that row's item. The button
 * stores its row position as a tag at bind time, so a recycled row reports the item it currently
 * shows.
 */
package com.pelnoro.nsfw.view.bsfw;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfw.model.ExpertItem;
import com.pelnoro.nsfwlib.FragmentResultListener;

import wyp.library.ui.listview.BaseListAdapter;

public final class ZjyyListAdapter extends BaseListAdapter implements View.OnClickListener {
	private FragmentResultListener listener;

	public ZjyyListAdapter(Context context, FragmentResultListener listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.zjyy_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.nameTv);
			viewHolder.startDateView = (TextView) convertView.findViewById(R.id.slrqStart);
			viewHolder.endDateView = (TextView) convertView.findViewById(R.id.slrqEnd);
			viewHolder.swTimeView = (TextView) convertView.findViewById(R.id.swTime);
			viewHolder.xwTimeView = (TextView) convertView.findViewById(R.id.xwTime);

			viewHolder.actionButton = (Button) convertView.findViewById(R.id.btn);
			// One listener is attached per inflated row; the position tag set at each bind tells
			// onClick which row was tapped.
			viewHolder.actionButton.setOnClickListener(this);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ExpertItem item = (ExpertItem) getItem(position);
		// The tag is reset on every bind because a recycled row still holds the tag of its
		// previous position.
		viewHolder.actionButton.setTag(position);
		viewHolder.nameView.setText(item.name+"("+item.title+")");
		viewHolder.startDateView.setText(item.startDate);
		viewHolder.endDateView.setText(item.endDate+"");
		viewHolder.swTimeView.setText(item.morningTime+"");
		viewHolder.xwTimeView.setText(item.afternoonTime+"");
		// no more bookings once the limit is reached
		if(item.bookedCount>=item.maxCount){
			viewHolder.actionButton.setText("");
			viewHolder.actionButton.setEnabled(false);
		}else{
			viewHolder.actionButton.setText("");
			viewHolder.actionButton.setEnabled(true);
		}
		return convertView;
	}


	@Override
	public void onClick(View v) {
		// With no listener, taps are ignored.
		if (listener != null) {
			int position = (Integer) v.getTag();
			Object item = getItem(position);
			// A null fragment is passed, so the receiver must not use resultedFragment;
			// ZjyyFragment's onFragmentResult reads only the item.
			listener.onFragmentResult(null, item);
		}
	}
}
