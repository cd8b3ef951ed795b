/*
 * Builds a grid cell in code: a centred vertical stack of icon and text, and a badge pinned to the
 * top right. The constructor only lays out the views. setup() attaches the icon drawables, the
 * pressed background and the text, so a subclass sets iconRes and pressedIconRes first and then
 * calls setup(). setBadgeCount works at any time after construction.
 */
package com.pelnoro.nsfwlib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import wyp.library.ui.view.GridCell;
import wyp.library.util.DensityUtil;

/**
 * A grid cell: an icon with the html text below it, centred, and a red count badge in the top
 * right corner. The icon shows iconRes normally and pressedIconRes while the cell is pressed; the cell
 * background turns ViewStyle.translucentColor while pressed.
 */
public class BaseView extends GridCell {

	/**
	 * Drawable id of the icon.
	 */
	protected int iconRes;

	/**
	 * Drawable id of the icon while the cell is pressed.
	 */
	protected int pressedIconRes;

	private final String html;

	private final ImageView iconView;

	private final TextView textView;

	private final TextView badgeView;

	public BaseView(Context context, String html) {
		super(context);
		this.html = html;

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER_HORIZONTAL);
		// Duplicating the parent's state lets the cell's pressed state reach this stack and, from
		// it, the icon. The icon's StateListDrawable then switches when the whole cell is pressed.
		content.setDuplicateParentStateEnabled(true);
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contentParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		addView(content, contentParams);

		iconView = new ImageView(context);
		iconView.setDuplicateParentStateEnabled(true);
		iconView.setAdjustViewBounds(true);
		iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		content.addView(iconView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		content.addView(textView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		int badgeSize = DensityUtil.dipToPx(context, 20);
		GradientDrawable badgeBackground = new GradientDrawable();
		badgeBackground.setShape(GradientDrawable.OVAL);
		badgeBackground.setColor(Color.RED);
		badgeView = new TextView(context);
		badgeView.setBackgroundDrawable(badgeBackground);
		badgeView.setTextColor(Color.WHITE);
		badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		badgeView.setGravity(Gravity.CENTER);
		// The minimum width and the fixed height both equal badgeSize, so one or two digits show
		// in a circle and longer counts stretch it into an oval.
		badgeView.setMinWidth(badgeSize);
		badgeView.setVisibility(View.GONE);
		RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, badgeSize);
		badgeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		badgeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		// The margins are half the badge size from the top and the right; for example, 20 dp gives
		// 10 dp margins.
		badgeParams.topMargin = badgeSize / 2;
		badgeParams.rightMargin = badgeSize / 2;
		addView(badgeView, badgeParams);
	}

	/**
	 * Shows iconRes, pressedIconRes and the html text; call it again after changing them.
	 */
	public void setup() {
		StateListDrawable icon = new StateListDrawable();
		// The pressed entry is added first because StateListDrawable uses the first entry that
		// matches. The empty state set matches every state, so it has to come last.
		icon.addState(new int[] { android.R.attr.state_pressed },
				getResources().getDrawable(pressedIconRes));
		icon.addState(new int[0], getResources().getDrawable(iconRes));
		iconView.setImageDrawable(icon);

		// 0 is taken as unset, and the cell then keeps whatever background it already had.
		if (ViewStyle.translucentColor != 0) {
			StateListDrawable background = new StateListDrawable();
			background.addState(new int[] { android.R.attr.state_pressed },
					new ColorDrawable(getResources().getColor(ViewStyle.translucentColor)));
			background.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
			setBackgroundDrawable(background);
		}

		// A null or empty html hides the text view, so only the icon sits centred.
		if (html == null || html.length() == 0) {
			textView.setVisibility(View.GONE);
		} else {
			textView.setText(Html.fromHtml(html));
			textView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows count in the badge; 0 or less hides the badge.
	 */
	public void setBadgeCount(int count) {
		// Any positive count is shown in full, with no upper cap.
		if (count > 0) {
			badgeView.setText(String.valueOf(count));
			badgeView.setVisibility(View.VISIBLE);
		} else {
			badgeView.setVisibility(View.GONE);
		}
	}
}
