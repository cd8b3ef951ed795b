/*
 * Builds a top bar entirely in code: a full-width single-line title, a transparent text back
 * button pinned left, and an image button pinned right that stays gone until it gets an icon. All
 * three are public fields, so the host screen sets the title text, click handlers and icon on them
 * directly. Both constructors share one initialize step.
 */
package com.pelnoro.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnoro.nsfw.bj.R;

import wyp.library.util.DensityUtil;

/**
 * The bar at the top of a screen: a back button on the left, the title in the middle and an image
 * button on the right. The children are built here; the XML tag has none.
 */
public class YwNavigationBar extends RelativeLayout {

	public TextView titleView;

	public View backButton;

	/**
	 * Hidden until an image is set with setImageResource.
	 */
	public ImageView rightButton;

	public YwNavigationBar(Context context) {
		super(context);
		initialize(context);
	}

	public YwNavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	private void initialize(Context context) {
		// Runs after super(context, attrs), so it replaces any background set on the XML tag.
		setBackgroundResource(R.color.main_color);
		// dipToPx rounds, so at density 1.5 the minimum height is 72 px.
		setMinimumHeight(DensityUtil.dipToPx(context, 48));
		int padding = DensityUtil.dipToPx(context, 8);

		titleView = new TextView(context);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(20);
		titleView.setGravity(Gravity.CENTER);
		titleView.setSingleLine(true);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		// The title keeps a button's width clear on each side, so a long one is cut, not drawn over them.
		LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		titleParams.addRule(CENTER_VERTICAL);
		titleParams.leftMargin = titleParams.rightMargin = DensityUtil.dipToPx(context, 72);
		addView(titleView, titleParams);

		// The buttons are added after the title, so where they overlap they are drawn over it and
		// get touches first.
		Button back = new Button(context);
		back.setText("返回");
		back.setTextColor(Color.WHITE);
		back.setBackgroundColor(Color.TRANSPARENT);
		LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		backParams.addRule(ALIGN_PARENT_LEFT);
		backParams.addRule(CENTER_VERTICAL);
		addView(back, backParams);
		backButton = back;

		rightButton = new ImageView(context) {
			@Override
			public void setImageResource(int resId) {
				// Showing the button here means setting an icon is enough to reveal it;
				// setImageDrawable and setImageBitmap are not overridden, so they leave it gone.
				super.setImageResource(resId);
				setVisibility(VISIBLE);
			}
		};
		rightButton.setPadding(padding, padding, padding, padding);
		rightButton.setVisibility(GONE);
		LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rightParams.addRule(ALIGN_PARENT_RIGHT);
		rightParams.addRule(CENTER_VERTICAL);
		addView(rightButton, rightParams);
	}

}
