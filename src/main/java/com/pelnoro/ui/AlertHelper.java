/*
 * Builds alert dialogs in code from the static activity, request code and listener that prepare()
 * stores, so prepare() must be called before the first show or showConfirm. Both public methods
 * pass their button labels, with matching background ids from DialogStyle, to showDialog.
 * showDialog lays out the title, the message and an equal-width button row. A button's index in
 * that row is the number reported to the listener's onAlertResult.
 */
package com.pelnoro.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import wyp.library.util.DensityUtil;

/**
 * Shows the app's alert dialogs. prepare() names the activity, request code and listener of the
 * next dialog; they stay in force until the next prepare().
 */
public final class AlertHelper {

	private static Activity activity;
	private static int requestCode;
	private static TaskListener listener;

	private AlertHelper() {
	}

	/**
	 * @param listener told the pressed button; may be null
	 */
	public static void prepare(Activity activity, int requestCode, TaskListener listener) {
		AlertHelper.activity = activity;
		AlertHelper.requestCode = requestCode;
		AlertHelper.listener = listener;
	}

	/**
	 * A dialog with one button, which reports 0.
	 */
	public static void show(String title, String msg, String button) {
		showDialog(title, msg, new String[] { button },
				new int[] { DialogStyle.singleButtonBackground });
	}

	/**
	 * A dialog with two buttons: left reports 0, right reports 1.
	 */
	public static void showConfirm(String title, String msg, String left, String right) {
		showDialog(title, msg, new String[] { left, right },
				new int[] { DialogStyle.leftButtonBackground, DialogStyle.rightButtonBackground });
	}

	private static void showDialog(String title, String msg, String[] buttons, int[] backgrounds) {
		// The activity from the last prepare() owns the dialog window.
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The dialog cannot be cancelled, so the back key and taps outside do nothing; only a
		// button closes it and reports.
		dialog.setCancelable(false);
		int padding = DensityUtil.dipToPx(activity, 16);

		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(padding, padding, padding, padding);

		TextView titleView = new TextView(activity);
		titleView.setText(title);
		titleView.setTextSize(18);
		titleView.setTextColor(DialogStyle.themeColor);
		titleView.setGravity(Gravity.CENTER);
		root.addView(titleView);

		TextView messageView = new TextView(activity);
		messageView.setText(msg);
		messageView.setTextSize(16);
		messageView.setTextColor(Color.BLACK);
		messageView.setGravity(Gravity.CENTER);
		messageView.setPadding(0, padding, 0, padding);
		root.addView(messageView);

		LinearLayout buttonRow = new LinearLayout(activity);
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);
		// The listener and code are taken now, so a later prepare() does not change this dialog.
		final TaskListener resultListener = listener;
		final int resultCode = requestCode;
		for (int i = 0; i < buttons.length; i++) {
			// The click listener needs a final copy of the loop index. The only or left button
			// reports 0, and the right one reports 1.
			final int position = i;
			Button button = new Button(activity);
			button.setText(buttons[i]);
			button.setTextColor(DialogStyle.buttonTextColor);
			// backgrounds must hold at least as many ids as there are buttons; both public methods
			// pass them in equal numbers.
			button.setBackgroundResource(backgrounds[i]);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The dialog is dismissed before the listener runs, so a listener that opens
					// another dialog does so after this one has closed.
					dialog.dismiss();
					if (resultListener != null) {
						resultListener.onAlertResult(resultCode, position);
					}
				}
			});
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			if (i > 0) {
				// Half the padding, 8 dp, separates two buttons; the first button has no margin.
				params.leftMargin = padding / 2;
			}
			buttonRow.addView(button, params);
		}
		root.addView(buttonRow);

		dialog.setContentView(root);
		dialog.show();
	}

}
