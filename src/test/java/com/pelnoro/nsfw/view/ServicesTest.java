/*
 * Tests the logged-in services tab (tab index 2) under Robolectric, against the NsfwServer that
 * each test starts fresh. A cell click returns an intent, which is hosted in a BaseAutoActivity.
 * The test then waits for that screen's list, lays it out by hand so its rows exist as child
 * views, and presses buttons in rows and in the latest dialog. Results are checked in two places:
 * server state the test can read or script (bookings, queue sizes, fixed answers and errors,
 * feedback), and dialog texts. A reflective field reader reaches private state, such as the hall
 * fragment's refresh timer, so its task can run at once instead of after a delay.
 */
package com.pelnoro.nsfw.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnoro.nsfw.AppTestSupport;
import com.pelnoro.nsfw.BjApplication;
import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfw.common.WebActivity;
import com.pelnoro.nsfw.view.gzfw.dtll.DtllDetailFragment;
import com.pelnoro.nsfwlib.base.BaseActivity;
import com.pelnoro.nsfwlib.base.BaseAutoActivity;
import com.pelnoro.nsfwlib.error.GeneralError;
import com.pelnoro.nsfwlib.http.HttpUtil;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Map;
import java.util.TimerTask;

import nsfwstub.NsfwServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** 办税服务 tab, logged in: bookings, hall queue, feedback, survey page; against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	/**
	 * Used both as the login identity and as the key for server.bookings, so booking counts only
	 * see this user's bookings.
	 */
	private static final String ID = "310101MA1FL12345";
	private NsfwServer server;

	@Before
	public void startServer() throws Exception {
		server = AppTestSupport.startServer();
		// The server is logged in directly, and the next line sets the app's own logged-in state.
		// loggedOutEveryCellOpensLogin undoes only the latter, with clearLogin.
		HttpUtil.request("mainActionPhone_userLogin.do", Map.of("nsrxxsbh", ID, "phone", "13800138000",
				"password", "nsfw1234"), "utf-8");
		BjApplication.instance.appConfig.saveLoginInfo(ID, "13800138000", "张明远");
	}

	@After
	public void stopServer() {
		AppTestSupport.stopServer(server);
	}


	/** Presses the latest dialog's button with the text. */
	static void press(String text) {
		AppTestSupport.press(ShadowDialog.getLatestDialog(), text);
	}

	/** Opens the main screen, selects the tab, clicks its cell and returns the intent it started. */
	static Intent clickCell(int tab, int code) {
		return AppTestSupport.clickCell(AppTestSupport.mainTab(tab), code);
	}

	/**
	 * Walks up from the runtime class until some class declares a field with this name, so the
	 * most derived declaration wins. If no class declares it, c becomes null after Object and the
	 * loop throws NullPointerException.
	 */
	static Object field(Object owner, String name) throws Exception {
		Class<?> c = owner.getClass();
		while (!java.util.Arrays.stream(c.getDeclaredFields()).anyMatch(f -> f.getName().equals(name))) {
			c = c.getSuperclass();
		}
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	private static ActivityController<BaseAutoActivity> host(Intent intent) {
		// setup() drives the activity through create, start and resume, so the hosted screen has
		// begun loading before the caller looks at it.
		return Robolectric.buildActivity(BaseAutoActivity.class, intent).setup();
	}

	private static ListView listOf(Activity activity, int rows) throws InterruptedException {
		ListView list = activity.findViewById(R.id.listview);
		// The count comes from whatever adapter is set; when it is a HeaderViewListAdapter, header
		// and footer views also count towards rows.
		AppTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= rows);
		return layout(list);
	}

	/** Lays the list out, as the next frame would. */
	private static ListView layout(ListView list) {
		// A ListView makes child views only during layout. The 4000 pixel exact height lets all
		// rows of these short lists become children; rows below that would not be found.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list;
	}

	private static View row(ListView list, String text) {
		layout(list);
		for (int i = 0; i < list.getChildCount(); i++) {
			// Matches a substring of all texts in the row and takes the first match, so "陈志强"
			// finds the row "陈志强(增值税发票管理)".
			if (AppTestSupport.texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		// The failure message lists every text in the list, which shows what the row search
		// actually saw.
		throw new AssertionError("no row with " + text + " in " + AppTestSupport.texts(list));
	}

	private static void bookToday(ListView list, String expert) {
		row(list, expert).findViewById(R.id.btn).performClick();
		// The row's button opened a date picker, and it is the latest dialog. The day set is
		// always today, so whether the booking goes through depends on the expert's consultation
		// days on the server.
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar day = Calendar.getInstance();
		dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void loggedOutEveryCellOpensLogin() {
		BjApplication.instance.appConfig.clearLogin();
		// All eight codes are cells of tab 2. With login cleared, each click must give an intent
		// for LoginActivity instead of its own screen.
		for (int code : new int[] { 1001, 10004, 1004, 20009, 1003, 1006, 1007, 1008 }) {
			assertEquals(LoginActivity.class.getName(), clickCell(2, code).getComponent().getClassName());
		}
	}

	@Test
	public void expertBookingBooksAndFullExpertIsDisabled() throws Exception {
		ListView list = listOf(host(clickCell(2, 1004)).get(), 4);
		String text = AppTestSupport.texts(row(list, "陈志强(增值税发票管理)"));
		// One row shows both of the expert's time slots.
		assertTrue(text, text.contains("09:00:00-11:00:00") && text.contains("13:30:00-15:30:00"));
		assertTrue(row(list, "陈志强").findViewById(R.id.btn).isEnabled());

		// Today is refused for 赵丽华, with a dialog about her consultation dates, but accepted for
		// 陈志强. So exactly one booking reaches the server.
		bookToday(list, "赵丽华");
		AppTestSupport.awaitDialog("赵丽华专家的坐诊日期为");
		bookToday(list, "陈志强");
		AppTestSupport.awaitDialog("预约成功");
		assertEquals(1, server.bookings(ID).size());
		// The personal screen lists the new booking, loaded separately from the booking screen.
		Activity myself = Robolectric.buildActivity(MySelfActivity.class).setup().get();
		AppTestSupport.await(() -> AppTestSupport.texts(myself.findViewById(R.id.listview)).contains("专家预约：陈志强"));

		// next load: the one place of 陈志强 is taken
		list = listOf(host(clickCell(2, 1004)).get(), 4);
		assertFalse(row(list, "陈志强").findViewById(R.id.btn).isEnabled());
		assertTrue(row(list, "王建国").findViewById(R.id.btn).isEnabled());
		// From here the booking call returns text that is not JSON. The alert expected is whatever
		// default message GeneralError has, so the test follows that message if it changes.
		server.setAnswer("mainActionPhone_findZjyy.do", "not json");
		bookToday(list, "王建国");
		AppTestSupport.awaitDialog(new GeneralError().getMessage());
	}

	@Test
	public void failedExpertListEndsTheLoading() throws Exception {
		// The expert list call fails with this message. The footer count dropping to 0 is what the
		// test takes as the loading having ended.
		server.setError("mainActionPhone_get_zjyy_list.do", "专家信息维护中");
		ListView list = host(clickCell(2, 1004)).get().findViewById(R.id.listview);
		AppTestSupport.await(() -> list.getFooterViewsCount() == 0);
	}

	private static int color(View row) {
		Spanned queue = (Spanned) ((TextView) row.findViewById(R.id.pdrs_tv)).getText();
		// Takes the first ForegroundColorSpan on the queue text and masks off alpha, so the result
		// compares with RGB values such as 0x228B22. A queue text without a span throws
		// ArrayIndexOutOfBoundsException.
		return queue.getSpans(0, queue.length(), ForegroundColorSpan.class)[0].getForegroundColor() & 0xFFFFFF;
	}

	private static Object fragmentOf(ListView list) throws Exception {
		Object adapter = list.getAdapter();
		// With header or footer views, the list wraps the real adapter, and the fragment is kept
		// in the inner adapter's listener field.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return field(adapter, "listener");
	}

	/** Makes the next hall list give the business dm n people queued and one business more than before. */
	private void nextHallHasOneMore(String dm, int n) throws Exception {
		// setQueue must come before the request, so the reply captured here already carries n for
		// dm. The copy of the first ywdl entry makes the list one business longer. setAnswer then
		// fixes this reply for later hall loads.
		server.setQueue(dm, n);
		JSONObject reply = new JSONObject(HttpUtil.request("mainActionPhone_DtllCx.do", Map.of(), "utf-8"));
		JSONArray items = reply.getJSONArray("ywdl");
		items.put(items.get(0));
		server.setAnswer("mainActionPhone_DtllCx.do", reply.toString());
	}

	/** Runs the three-minute timer's task; the reload's queue count then shows. */
	private static void refreshShows(ListView list, String text) throws Exception {
		((TimerTask) field(field(fragmentOf(list), "refreshTimer"), "timerTask")).run();
		// The previous line ran the refresh task by hand instead of waiting three minutes. Each
		// poll re-lays out the list, because reloaded rows appear as children only after layout.
		AppTestSupport.await(() -> AppTestSupport.texts(layout(list)).contains(text));
	}

	@Test
	public void hallQueueBooksRefreshesAndStopsTimer() throws Exception {
		ActivityController<BaseAutoActivity> controller = host(clickCell(2, 20009));
		ListView list = listOf(controller.get(), 5);
		View row = row(list, "业务类别：综合申报");
		String text = AppTestSupport.texts(row);
		assertTrue(text, text.contains("截止时间：16:30") && text.contains("排队人数：8人")
				&& text.contains("业务介绍：增值税、消费税"));
		// Three rows give three colours: green for 综合申报 at 8 queued, orange for 发票领购 and red for
		// 税务登记.
		assertEquals(0x228B22, color(row));
		assertEquals(0xFF8C00, color(row(list, "发票领购")));
		assertEquals(0xFF0000, color(row(list, "税务登记")));

		row.findViewById(R.id.btn).performClick();
		// The success dialog repeats the business name and the row's queue count of 8.
		AppTestSupport.awaitDialog("预约成功：综合申报，您前面还有 8 人");
		row(list, "出口退税").findViewById(R.id.btn).performClick();
		AppTestSupport.awaitDialog("出口退税业务暂不提供预约，请于工作日到大厅取号办理");
		// The refused 出口退税 request added no booking, so only the 综合申报 one is stored.
		assertEquals(1, server.bookings(ID).size());

		// Both references are taken before destroy, so the test can then check that the fragment
		// dropped its timer and that the timer let go of its inner one.
		Object fragment = fragmentOf(list), timer = field(fragment, "refreshTimer");
		server.setQueue("04", 31);
		refreshShows(list, "排队人数：31人");
		assertEquals(0xFF0000, color(row(list, "证明开具")));
		// The next load has one extra business entry. The reload must still show the new count of
		// 40 with the longer list.
		nextHallHasOneMore("04", 40);
		refreshShows(list, "排队人数：40人");
		controller.pause().stop().destroy();
		assertNull(field(fragment, "refreshTimer"));
		assertNull(field(timer, "timer"));
	}

	@Test
	public void refusedHallBookingAlertsOnTheOpenScreen() throws Exception {
		ActivityController<BaseAutoActivity> first = host(clickCell(2, 20009));
		row(listOf(first.get(), 5), "综合申报").findViewById(R.id.btn).performClick();
		AppTestSupport.awaitDialog("预约成功：综合申报");
		press("确定");
		first.pause().stop().destroy();
		// a hall list opened anew, then the detail screen: each first tap books 综合申报 again
		for (Intent intent : new Intent[] { clickCell(2, 20009),
				BaseActivity.createFragmentIntent(RuntimeEnvironment.getApplication(), new DtllDetailFragment()) }) {
			ActivityController<BaseAutoActivity> open = host(intent);
			row(listOf(open.get(), 5), "综合申报").findViewById(R.id.btn).performClick();
			// A dialog's context can be a wrapper, such as a theme wrapper, so it is unwrapped
			// until an Activity appears. A context that is neither throws ClassCastException.
			Context owner = AppTestSupport.awaitDialog("您今天已预约综合申报，请勿重复预约").getContext();
			while (!(owner instanceof Activity)) {
				owner = ((ContextWrapper) owner).getBaseContext();
			}
			// The refusal must show on the screen now open, not on the first one, which is already
			// destroyed.
			assertSame(open.get(), owner);
			press("确定");
			open.pause().stop().destroy();
		}
		// Both repeat taps were refused, so the first booking stays the only one.
		assertEquals(1, server.bookings(ID).size());
	}

	@Test
	public void hallDetailFragmentListsRefreshesAndBooks() throws Exception {
		ActivityController<BaseAutoActivity> controller = host(BaseActivity.createFragmentIntent(
				RuntimeEnvironment.getApplication(), new DtllDetailFragment()));
		ListView list = listOf(controller.get(), 5);
		Object timer = field(fragmentOf(list), "refreshTimer");
		// After the refresh, the booking message uses the reloaded count for 发票领购, 5, not the
		// first load's.
		nextHallHasOneMore("02", 5);
		refreshShows(list, "排队人数：5人");
		row(list, "发票领购").findViewById(R.id.btn).performClick();
		AppTestSupport.awaitDialog("预约成功：发票领购，您前面还有 5 人");
		controller.pause().stop().destroy();
		assertNull(field(timer, "timer"));
	}

	@Test
	public void failedHallLoadShowsAlertAndCloses() throws Exception {
		// Both the hall list and the detail screen get this error from the same hall query. Each
		// shows it, and pressing 确定 finishes that activity.
		server.setError("mainActionPhone_DtllCx.do", "排队系统维护中");
		for (Intent intent : new Intent[] { clickCell(2, 20009),
				BaseActivity.createFragmentIntent(RuntimeEnvironment.getApplication(), new DtllDetailFragment()) }) {
			Activity activity = host(intent).get();
			AppTestSupport.awaitDialog("排队系统维护中");
			press("确定");
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void feedbackChecksEmptyTextSendsAndCloses() throws Exception {
		Activity activity = host(clickCell(2, 1003)).get();
		EditText content = activity.findViewById(R.id.content_et);
		// Text of only spaces counts as empty: the alert appears, the screen stays open and no
		// feedback reaches the server.
		content.setText("   ");
		activity.findViewById(R.id.confirm_button).performClick();
		AppTestSupport.awaitDialog("请输入您的宝贵意见");
		press("");
		assertFalse(activity.isFinishing());
		assertTrue(server.feedback().isEmpty());

		content.setText(" 希望延长办税大厅的服务时间 ");
		activity.findViewById(R.id.confirm_button).performClick();
		AppTestSupport.awaitDialog("谢谢您的宝贵意见");
		// The server stores the text with its leading and trailing spaces trimmed.
		assertEquals("[希望延长办税大厅的服务时间]", server.feedback().toString());
		press("");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void surveyCellOpensSurveyPage() throws Exception {
		WebView view = Robolectric.buildActivity(WebActivity.class, clickCell(2, 1006)).setup().get().findViewById(R.id.web_view);
		String address = shadowOf(view).getLastLoadedUrl();
		// The survey page loads from the test server's base address, and fetching it yields the
		// survey title.
		assertTrue(address, address.startsWith(server.baseUrl()));
		assertTrue(AppTestSupport.fetch(address).contains("<title>纳税人满意度调查</title>"));
	}
}
