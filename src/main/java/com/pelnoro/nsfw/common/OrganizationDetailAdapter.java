/*
 * Renders the detail rows of OrganizationDetailFragment from ContentAction items and styles each
 * row by its type. Title and plain rows get black text and no arrow. Phone, URL and map rows get
 * an arrow and the main colour, which marks them as tappable. values[0] holds the label and
 * values[1] the value; every row except the title joins them with a full-width colon.
 */
package com.pelnoro.nsfw.common;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnoro.cno.ActionType;
import com.pelnoro.cno.ContentAction;
import com.pelnoro.nsfw.BjApplication;
import com.pelnoro.nsfw.bj.R;
import wyp.library.ui.listview.BaseListAdapter;

public final class OrganizationDetailAdapter extends BaseListAdapter {

	public OrganizationDetailAdapter(Context context) {
		super(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a new row and ignores convertView, so a row's size, colour or arrow
		// never carries over to another position.
		View itemView = LayoutInflater.from(context).inflate(
				R.layout.organization_detail_item, null);

		TextView titleView = (TextView) itemView.findViewById(R.id.title_tv);
		ImageView arrowView = (ImageView) itemView.findViewById(R.id.arrow);

		ContentAction item = (ContentAction) getItem(position);
		// A title row shows only the value, with its text 2sp larger than the layout's size.
		if (item.type == ActionType.TYPE_TITLE) {
			arrowView.setVisibility(View.GONE);
			// getTextSize() is in pixels, so the 2sp step is converted to pixels too.
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getTextSize()
					+ TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 2,
							context.getResources().getDisplayMetrics()));
			titleView.setText(Html.fromHtml(item.values[1]));
			titleView.setClickable(true);
			titleView.setTextColor(Color.BLACK);
		}

		if (item.type == ActionType.TYPE_NONE) {
			arrowView.setVisibility(View.GONE);
			titleView.setText(Html.fromHtml(item.values[0] + "：" + item.values[1]));
			titleView.setClickable(true);
			titleView.setTextColor(Color.BLACK);
		}

		if (item.type == ActionType.TYPE_PHONE) {
			arrowView.setVisibility(View.VISIBLE);
			titleView.setText(item.values[0] + "：" + item.values[1]);
			titleView.setTextColor(BjApplication.instance
					.getResources().getColor(R.color.main_color));
		}

		if (item.type == ActionType.TYPE_URL) {
			arrowView.setVisibility(View.VISIBLE);
			titleView.setText(item.values[0] + "：" + item.values[1]);
			titleView.setTextColor(BjApplication.instance
					.getResources().getColor(R.color.main_color));
		}

		// Only map rows set the arrow image here; phone and URL rows keep the layout's image.
		if (item.type == ActionType.TYPE_MAP) {
			arrowView.setVisibility(View.VISIBLE);
			arrowView.setImageResource(R.drawable.item_arrow);
			titleView.setText(item.values[0] + "：" + item.values[1]);
			titleView.setTextColor(BjApplication.instance
					.getResources().getColor(R.color.main_color));
		}

		return itemView;
	}
}
