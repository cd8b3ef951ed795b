package com.pelnoro.nsfw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import nsfwstub.NsfwServer;

import org.robolectric.shadows.ShadowDialog;

/**
 * Waits for the app's background work and reads what a screen or dialog shows.
 */
public final class AppTestSupport {

	private AppTestSupport() {
	}

	/** Starts the server replacement on 127.0.0.1 and points the app at it. */
	public static NsfwServer startServer() {
		NsfwServer server = new NsfwServer(0);
		server.start();
		System.setProperty("nsfw.server", server.baseUrl());
		return server;
	}

	public static void stopServer(NsfwServer server) {
		server.stop();
		System.clearProperty("nsfw.server");
	}

	/** Runs the main looper until the condition holds, or fails after ten seconds. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Runs the main looper until the latest dialog shows the text, or fails after ten seconds. */
	public static Dialog awaitDialog(String text) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()
					&& texts(dialog.getWindow().getDecorView()).contains(text)) {
				return dialog;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no dialog showing " + text);
	}

	/** The texts of every shown, non-empty TextView under the view, one per line. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				out.append(texts(group.getChildAt(i)));
			}
		}
		return out.toString();
	}
}
