/*
 * Holds at most one ProgressDialog in a static field. show() always dismisses the previous dialog
 * before creating a new one for the given activity, and dismiss() both closes the dialog and
 * clears the field.
 */
package com.pelnoro.ui;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one "please wait" dialog of the app: show() puts it up, dismiss() takes it down.
 */
public final class LoadingDialog {

	private static ProgressDialog dialog;

	private LoadingDialog() {
	}

	/**
	 * Shows a spinner that the user cannot cancel, replacing one still showing.
	 *
	 * @param kind the caller's operation code (-1, or -11 for the version check); every kind
	 *        shows the same spinner
	 */
	public static void show(Activity activity, int kind) {
		dismiss();
		dialog = new ProgressDialog(activity);
		dialog.setMessage("加载中...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Dismisses the dialog shown last, if any.
	 */
	public static void dismiss() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// Cleared even if the dialog was no longer showing, so a second dismiss() does
			// nothing.
			dialog = null;
		}
	}

}
