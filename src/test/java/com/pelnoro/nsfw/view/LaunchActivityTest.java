package com.pelnoro.nsfw.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.pelnoro.nsfw.AppTestSupport;
import com.pelnoro.nsfw.BjApplication;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

	@After
	public void clearServer() {
		System.clearProperty("nsfw.server");
	}

	@Test
	public void launcherStartsSplashAndShowsErrorWhenServerIsDown() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int closedPort = socket.getLocalPort();
		socket.close();
		System.setProperty("nsfw.server", "http://127.0.0.1:" + closedPort);

		assertTrue(RuntimeEnvironment.getApplication() instanceof BjApplication);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.pelnoro.nsfw.bj");
		assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());

		Activity activity = Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();
		assertTrue(activity instanceof LaunchActivity);
		AppTestSupport.awaitDialog("与服务器交互失败");
	}
}
