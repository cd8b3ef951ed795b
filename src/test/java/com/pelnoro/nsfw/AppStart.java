/*
 * Plays the app through once as a scripted run. It starts the server replacement on its data
 * directory and points the app at it with the nsfw.server property. It then follows each activity
 * the app itself starts, printing each screen's visible texts and saving a PNG of it. next moves
 * the run forward by polling for the intent the app fired and building that activity. show idles
 * the main looper first, so queued layout and posts are done before the capture.
 */
package com.pelnoro.nsfw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfw.view.GuideActivity;
import com.pelnoro.nsfw.view.LaunchActivity;
import com.pelnoro.nsfw.view.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import nsfwstub.NsfwServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the server replacement and the app in Robolectric, walks
 * from the launcher through the guide to the four main tabs, prints what each screen shows and
 * saves a screenshot of each under target/screens/; then starts the app a second time.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	private final File screens = new File("target/screens");

	@Test
	public void start() throws Exception {
		NsfwServer server = new NsfwServer(0, new File("stubs/server/nsfwstub/data"));
		server.start();
		// Uses the port the server reports, so the address is known only after start.
		System.setProperty("nsfw.server", "http://127.0.0.1:" + server.port());
		screens.mkdirs();
		try {
			Application app = RuntimeEnvironment.getApplication();
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Activity splash = Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();
			show("1-splash", splash.getWindow().getDecorView());

			// Two seconds, plus the 8-second margin that next always adds.
			Activity guide = next(GuideActivity.class, 2);
			ViewPager pager = AppTestSupport.find(guide.getWindow().getDecorView(), ViewPager.class);
			for (int i = 0; i < pager.getAdapter().getCount(); i++) {
				// Passing false turns off the page animation, so one idle settles the page before
				// the capture.
				pager.setCurrentItem(i, false);
				idle();
				show("2-guide-" + (i + 1), guide.getWindow().getDecorView());
			}
			AppTestSupport.click(guide.getWindow().getDecorView(), "开始体验");

			Activity main = next(MainActivity.class, 1);
			ViewGroup tabBar = (ViewGroup) main.findViewById(R.id.tabBar);
			for (int i = 0; i < tabBar.getChildCount(); i++) {
				tabBar.getChildAt(i).performClick();
				idle();
				show("3-tab-" + (i + 1), main.getWindow().getDecorView());
			}

			System.out.println("== second start ==");
			// A new process reads the stored first-launch flag again.
			app.onCreate();
			// The launcher itself is not kept; the run checks only that it goes straight to
			// MainActivity this time.
			Robolectric.buildActivity(LaunchActivity.class, launch).setup();
			Activity again = next(MainActivity.class, 5);
			show("4-second-start", again.getWindow().getDecorView());
		} finally {
			server.stop();
		}
	}

	/** Waits for the app to start the activity and starts it. */
	private Activity next(Class<? extends Activity> type, int waitSeconds) throws Exception {
		// A waitSeconds of 2 gives a deadline 10 seconds away. Each pass idles, checks, then
		// sleeps 50 ms so background threads can post their results.
		long end = System.currentTimeMillis() + waitSeconds * 1000L + 8000;
		Application app = RuntimeEnvironment.getApplication();
		while (System.currentTimeMillis() < end) {
			idle();
			Intent started = shadowOf(app).getNextStartedActivity();
			if (started != null) {
				// Any other activity fails the run instead of being skipped.
				assertEquals(type.getName(), started.getComponent().getClassName());
				return Robolectric.buildActivity(type, started).setup().get();
			}
			Thread.sleep(50);
		}
		throw new AssertionError(type.getSimpleName() + " was not started");
	}

	private void show(String name, View view) throws Exception {
		idle();
		System.out.println("== " + name + " ==");
		System.out.print(AppTestSupport.texts(view));
		// Kept at least 1×1, because createBitmap rejects a zero size from a view that was never
		// measured.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(new File(screens, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
