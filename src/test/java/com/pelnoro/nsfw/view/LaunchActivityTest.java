/*
 * Covers app start-up and two layout helpers of the UI library. The first test points the app,
 * through the nsfw.server system property, at a port where nothing listens. It expects
 * LaunchActivity to report the failed server exchange in a dialog. clearServer removes the
 * property after each test so that later tests fall back to the default. The other tests check
 * that the main screen survives recreation, and that grid and table views lay out cells added or
 * supplied after their first layout.
 */
package com.pelnoro.nsfw.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.pelnoro.nsfw.AppTestSupport;
import com.pelnoro.nsfw.BjApplication;
import com.pelnoro.nsfw.bj.R;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import wyp.library.ui.tableview.TableAdapter;
import wyp.library.ui.tableview.WypTableView;
import wyp.library.ui.vc.RowLayoutBuilder;
import wyp.library.ui.view.GridCell;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

	@After
	public void clearServer() {
		System.clearProperty("nsfw.server");
	}

	@Test
	public void launcherStartsSplashAndShowsErrorWhenServerIsDown() throws Exception {
		// Port 0 asks the system for any free port. Closing the socket at once leaves that port
		// with no listener, so connections to it are refused.
		ServerSocket socket = new ServerSocket(0);
		int closedPort = socket.getLocalPort();
		socket.close();
		System.setProperty("nsfw.server", "http://127.0.0.1:" + closedPort);

		assertTrue(RuntimeEnvironment.getApplication() instanceof BjApplication);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.pelnoro.nsfw.bj");
		// The package's launcher intent must resolve to LaunchActivity.
		assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());

		Activity activity = Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();
		assertTrue(activity instanceof LaunchActivity);
		AppTestSupport.awaitDialog("与服务器交互失败");
	}

	@Test
	public void recreatedMainScreenKeepsTheAppRunning() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// a rotation recreates the screen; only a confirmed exit ends the process
		main.recreate();
		assertFalse(main.get().isFinishing());
		assertTrue(AppTestSupport.texts(main.get().findViewById(R.id.tabBar)).contains("办税服务"));
	}

	@Test
	public void gridAndTableLayOutCellsGivenAfterTheirFirstLayout() {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RowLayoutBuilder grid = new RowLayoutBuilder(new ScrollView(activity));
		grid.addItem(new GridCell(activity));
		grid.layoutItems(100, null, 1, 1);
		grid.addItem(new GridCell(activity));
		grid.addItem(new GridCell(activity));
		// The second layout must place only the two new cells, in one new row, without rebuilding
		// or repeating the first row.
		grid.layoutItems(100, null, 1, 1);
		// the first cell's row, then a row of the two added later
		assertEquals(2, grid.container.getChildCount());

		WypTableView table = new WypTableView(activity, null);
		table.adapter = new TableAdapter() {
			public int getRowCount() {
				return 2;
			}

			public View getCellView() {
				return new View(activity);
			}

			public int getColumnCount() {
				return 3;
			}
		};
		// Setting the table as content lays it out, which fills its first child with rows times
		// columns cell views: 2 * 3 = 6.
		activity.setContentView(table);
		assertEquals(6, ((ViewGroup) table.getChildAt(0)).getChildCount());
	}
}
