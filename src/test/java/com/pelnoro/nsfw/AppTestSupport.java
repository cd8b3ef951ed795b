/*
 * Static helpers for the Robolectric tests. They run the server replacement, pump the main looper
 * while polling for a condition or a dialog, search a view tree for texts or for a view, and drive
 * clicks and started activities. Every search skips a view that is not VISIBLE together with its
 * whole subtree. Every helper that clicks idles the main looper afterwards, so the click's
 * immediate effects have run.
 */
package com.pelnoro.nsfw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfw.view.MainActivity;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import nsfwstub.NsfwServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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
		// Cleared so a later test cannot reach a stopped server through a stale address.
		System.clearProperty("nsfw.server");
	}

	/** Runs the main looper until the condition holds, or fails after ten seconds. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		// The condition is checked before any idling, so one that is already true returns at once.
		// Each pass runs queued main-thread work, then sleeps 20 ms to let background threads
		// finish.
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
			// Only the most recently created dialog is examined; an older one that is still
			// showing is never found.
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
		// A view's own text comes before its children's, giving a depth-first, top-down order;
		// buttons are TextViews, so their labels are included.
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

	/** The first shown view under view that matches, or null. */
	public static View find(View view, Predicate<View> match) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (match.test(view)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), match);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The first shown view of the type under view, or null. */
	public static <T> T find(View view, Class<T> type) {
		// The cast never fails, because only instances match, and a null result passes through it
		// unchanged.
		return type.cast(find(view, type::isInstance));
	}

	/** Clicks the shown, clickable text under root that reads text. */
	public static void click(View root, String text) {
		// The match needs a click listener and the exact whole text. With no match, find returns
		// null and the click throws NullPointerException.
		find(root, v -> v.hasOnClickListeners() && v instanceof TextView
				&& ((TextView) v).getText().toString().equals(text)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses the dialog's button with the text. */
	public static void press(Dialog dialog, String text) {
		find(dialog.getWindow().getDecorView(),
				v -> v instanceof Button && ((Button) v).getText().toString().equals(text)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The page at the address, as a WebView would fetch it. */
	public static String fetch(String address) throws IOException {
		try (Scanner in = new Scanner(new URL(address).openStream(), "utf-8")) {
			// \A matches only at the start of the input, so next returns the whole stream as one
			// token; an empty page throws NoSuchElementException.
			return in.useDelimiter("\\A").next();
		}
	}

	/** The intent of the activity the app started last, or null. */
	public static Intent started() {
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity removes the intent it returns, so each started activity is handed
		// out only once.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The main screen with the tab selected. */
	public static MainActivity mainTab(int tab) {
		// tab counts from 0 over the tab bar's children.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup) main.findViewById(R.id.tabBar)).getChildAt(tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Clicks the grid cell with the code on the main screen's shown tab; gives the intent it started. */
	public static Intent clickCell(Activity main, int code) {
		// Matches a view whose tag equals the code as an Integer; tags of any other type never
		// match.
		find(main.getWindow().getDecorView(), v -> Integer.valueOf(code).equals(v.getTag())).performClick();
		return started();
	}
}
