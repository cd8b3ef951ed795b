/*
 * One cell of the main tab bar: an icon, a label and an indicator view inflated into this tab.
 * select and deselect swap the icon resource and the text colour. Each tab starts deselected and
 * passes itself as its own click and touch listener, so BaseTabView's handlers receive those
 * events.
 */
package com.pelnoro.nsfw.common;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfwlib.NsfwApplication;
import wyp.library.ui.view.BaseTabView;

public final class MainTabItem extends BaseTabView {

	/**
	 * Both colours are read once when the class loads, so NsfwApplication.instance must already be
	 * set by then.
	 */
	protected static final int inactiveColor = NsfwApplication.instance
			.getResources().getColor(R.color.tab_text_color);
	protected static final int activeColor = NsfwApplication.instance
			.getResources().getColor(R.color.main_color);

	public TextView label;
	public View indicator;

	protected int iconRes;
	protected int selectedIconRes;

	public ImageView icon;

	public MainTabItem(Context context, Class<?> pageClass, String title, int iconRes, int selectedIconRes) {
		super(context, pageClass);
		this.iconRes = iconRes;
		this.selectedIconRes = selectedIconRes;

		// Width 0 with weight 1 makes the tabs of a horizontal LinearLayout share its width
		// equally; four tabs get a quarter each.
		super.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

		View root = LayoutInflater.from(context).inflate(
				R.layout.main_bar_item_sj, this, true);
		
		this.icon = (ImageView) root.findViewById(R.id.imageview);
		
		this.label = (TextView) root.findViewById(R.id.textview);
		this.label.setText(title);

		this.indicator = root.findViewById(R.id.inicator_view);

		deselect();
		
		setOnClickListener(this);
		setOnTouchListener(this);
	}

	@Override
	public final void select() {
		icon.setImageResource(selectedIconRes);
		label.setTextColor(activeColor);
	}

	@Override
	public final void deselect() {
		indicator.setBackgroundColor(Color.WHITE);
		icon.setImageResource(iconRes);
		label.setTextColor(inactiveColor);
	}

}
