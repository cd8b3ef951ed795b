/*
 * Tests the update check in the settings tab (tab index 3), the launch screen's routing and update
 * dialogs, the feature guide pages and the back-key confirmation, each against a fresh NsfwServer.
 * server.setUpdate sets the version the server offers and whether it is required. Started
 * activities are taken from the application's shadow queue. An install is confirmed by comparing
 * the downloaded file byte for byte with the file the server serves. The tab click and dialog
 * button helpers come from ServicesTest.
 */
package com.pelnoro.nsfw.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.Button;

import com.pelnoro.nsfw.AppTestSupport;
import com.pelnoro.nsfw.view.sz.SzGuideActivity;
import com.pelnoro.nsfwlib.NsfwApplication;

import java.io.File;
import java.nio.file.Files;

import nsfwstub.NsfwServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Update check, launch paths, the feature guide and the back key, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	private NsfwServer server;
	/**
	 * Holds the latest started intent so the polling lambda can assign it; lambdas cannot assign
	 * locals.
	 */
	private Intent started;

	@Before
	public void startServer() {
		server = AppTestSupport.startServer();
	}

	@After
	public void stopServer() {
		AppTestSupport.stopServer(server);
	}

	/** Waits for the next activity the app starts. */
	private Intent awaitStarted() throws InterruptedException {
		// getNextStartedActivity removes the intent it returns, so each call consumes one start
		// and later waits see only newer ones.
		AppTestSupport.await(() -> (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return started;
	}

	/** The install intent is for the APK the server serves, saved on external storage. */
	private void assertInstallStarted() throws Exception {
		Intent install = awaitStarted();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The path comes from the intent's data. It must be the fixed name on external storage and
		// match the served file byte for byte.
		File apk = new File(install.getData().getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "nsfw-update.apk"), apk);
		assertArrayEquals(Files.readAllBytes(new File(NsfwServer.DEFAULT_DATA, "nsfw-update.apk").toPath()),
				Files.readAllBytes(apk.toPath()));
	}

	private static Activity launch() {
		return Robolectric.buildActivity(LaunchActivity.class).setup().get();
	}

	@Test
	public void updateCheckWithoutNewerVersionSaysSo() throws Exception {
		// The intent this returns is ignored; the click itself starts the check, and its answer
		// comes as a dialog.
		ServicesTest.clickCell(3, 1001);
		AppTestSupport.awaitDialog("已是最新版本，无需更新");
	}

	@Test
	public void updateCheckWithNewerVersionDownloadsAndInstalls() throws Exception {
		// Version 2 without the required flag is offered as an update, and the dialog names it
		// with its current version 1.0.
		server.setUpdate(2, false);
		ServicesTest.clickCell(3, 1001);
		String text = AppTestSupport.texts(AppTestSupport.awaitDialog("发现新版本：2").getWindow().getDecorView());
		assertTrue(text, text.contains("当前版本：1.0"));
		ServicesTest.press("更新");
		assertInstallStarted();
	}

	@Test
	public void featureGuideShowsFourPagesAndLastButtonCloses() throws Exception {
		Intent intent = ServicesTest.clickCell(3, 1004);
		assertEquals(SzGuideActivity.class.getName(), intent.getComponent().getClassName());
		Activity guide = Robolectric.buildActivity(SzGuideActivity.class, intent).setup().get();
		ViewPager pager = AppTestSupport.find(guide.getWindow().getDecorView(), ViewPager.class);
		assertEquals(4, pager.getAdapter().getCount());
		// Jumps to the last of the four pages without animation. The await lets the page's views
		// be built before its button is clicked.
		pager.setCurrentItem(3, false);
		AppTestSupport.await(() -> AppTestSupport.texts(pager).contains("开始体验"));
		AppTestSupport.click(pager, "开始体验");
		assertTrue(guide.isFinishing());
	}

	@Test
	public void launchWithoutUpdateRemovesOldApkAndContinues() throws Exception {
		File stale = new File(Environment.getExternalStorageDirectory(), "nsfw-update.apk");
		// A one-byte file stands in for a leftover download, and launch must delete it.
		Files.write(stale.toPath(), new byte[] { 1 });
		// a required flag without a newer version is no update
		server.setUpdate(1, true);
		Activity splash = launch();
		assertEquals(GuideActivity.class.getName(), awaitStarted().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertFalse(stale.exists());

		// With firstLaunch false, the same launch goes to the main screen instead of the guide.
		NsfwApplication.instance.firstLaunch = false;
		launch();
		assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
	}

	@Test
	public void optionalUpdateCanBeSkippedOrInstalled() throws Exception {
		server.setUpdate(2, false);
		launch();
		AppTestSupport.awaitDialog("检测到新的更新版本");
		ServicesTest.press("暂不更新");
		assertEquals(GuideActivity.class.getName(), awaitStarted().getComponent().getClassName());

		// A second launch in the same test shows a new update dialog, this time answered with 更新.
		launch();
		AppTestSupport.awaitDialog("检测到新的更新版本");
		ServicesTest.press("更新");
		assertInstallStarted();
	}

	@Test
	public void requiredUpdateOffersOnlyExitOrInstall() throws Exception {
		server.setUpdate(2, true);
		launch();
		String text = AppTestSupport.texts(AppTestSupport.awaitDialog("检测到新的更新版本").getWindow().getDecorView());
		// A required update offers 退出 in place of 暂不更新.
		assertTrue(text, text.contains("退出") && !text.contains("暂不更新"));
		// each button's word stands out from its fill, pressed or not
		Button exit = AppTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class);
		for (boolean pressed : new boolean[] { false, true }) {
			exit.setPressed(pressed);
			GradientDrawable fill = (GradientDrawable) exit.getBackground().getCurrent();
			assertNotEquals(exit.getCurrentTextColor(), fill.getColor().getDefaultColor());
		}
		ServicesTest.press("更新");
		assertInstallStarted();
	}

	@Test
	public void backKeyOnMainScreenAndGuideAsksForConfirmation() throws Exception {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		for (Activity activity : new Activity[] { main, guide }) {
			// true means the key was consumed, so the activity does not finish at once but asks
			// first.
			assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			AppTestSupport.awaitDialog("确定要关闭程序");
			ServicesTest.press("取消");
			// Cancel only closes the dialog; the activity stays open.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertFalse(activity.isFinishing());
		}
	}
}
