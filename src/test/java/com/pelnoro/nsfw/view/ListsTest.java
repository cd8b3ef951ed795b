/*
 * Opens the app's list screens, from main-screen cells or from FragmentFactory codes, against a
 * local NsfwServer started fresh for each test. It checks paging, pull-to-refresh, search, detail
 * navigation, dialing and error dialogs. Pages load asynchronously, so each list is found in the
 * activity's view tree and waited on until the expected row count arrives. Taps go through
 * performItemClick, and the intent the app then starts is read back from AppTestSupport.started.
 * Server answers can be replaced per endpoint with setError or setAnswer to drive the failure
 * paths.
 */
package com.pelnoro.nsfw.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnoro.nsfw.AppConfig;
import com.pelnoro.nsfw.AppTestSupport;
import com.pelnoro.nsfw.BjApplication;
import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfw.common.WebActivity;
import com.pelnoro.nsfw.task.DataLoadRequest;
import com.pelnoro.nsfw.view.gzfw.MainGzfwFragment;
import com.pelnoro.nsfwlib.base.BaseActivity;
import com.pelnoro.nsfwlib.base.BaseAutoActivity;
import com.pelnoro.nsfwlib.base.BaseListView;
import com.pelnoro.nsfwlib.base.BaseSearchListView;
import com.pelnoro.nsfwlib.base.BaseFragment;
import com.pelnoro.ui.YwNavigationBar;


import wyp.library.task.ResultListener;
import wyp.library.ui.view.BaseTabView;

import nsfwstub.NsfwServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The news, category and organisation lists and their detail screens, from the grid cells, against the server. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	private NsfwServer server;

	@Before
	public void startServer() {
		server = AppTestSupport.startServer();
	}

	@After
	public void stopServer() {
		AppTestSupport.stopServer(server);
	}


	/** Builds the BaseAutoActivity the intent starts. */
	private static Activity host(Intent intent) {
		// Fails early if the intent targets any activity other than the generic fragment host.
		assertEquals(BaseAutoActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(BaseAutoActivity.class, intent).setup().get();
	}

	/** The activity's list once it holds n rows (the loading footer not counted). */
	private static ListView rows(Activity a, int n) throws InterruptedException {
		final ListView list = AppTestSupport.find(a.getWindow().getDecorView(), BaseListView.class);
		// Waits until the rows, not counting the loading footer, number exactly n, so a page of
		// the wrong size never satisfies the wait.
		AppTestSupport.await(() -> list.getCount() - list.getFooterViewsCount() == n);
		return list;
	}

	private static Intent tap(ListView list, int position) {
		// Builds a fresh row view for the click, so the row need not have been laid out on screen.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// Returns the intent the tap started; tests expect null where a row starts nothing.
		return AppTestSupport.started();
	}

	private static String texts(ListView list) {
		StringBuilder out = new StringBuilder();
		// Joins the texts of every row in order, leaving out the footer.
		for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
			out.append(AppTestSupport.texts(list.getAdapter().getView(i, null, list)));
		}
		return out.toString();
	}

	private static void assertPage(Intent intent, String address, String title) {
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		// endsWith lets the address carry the server's base URL in front. The message shows the
		// actual address if the check fails.
		assertTrue(intent.getStringExtra("address"), intent.getStringExtra("address").endsWith(address));
		assertEquals(title, intent.getStringExtra("navTitle"));
	}

	private static void assertDial(Intent intent, String phone) {
		assertEquals(Intent.ACTION_DIAL, intent.getAction());
		assertEquals("tel:" + phone, intent.getData().toString());
	}

	private static void search(Activity a, String text) {
		TextView field = AppTestSupport.find(a.getWindow().getDecorView(), BaseSearchListView.class).searchBar.searchField;
		field.setText(text);
		// The search runs on the IME search action, the same one the keyboard's search key sends.
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	private static void press(Dialog dialog, String text) {
		// Takes the first Button in the dialog and checks its label before clicking it.
		Button button = AppTestSupport.find(dialog.getWindow().getDecorView(), Button.class);
		assertEquals(text, button.getText().toString());
		button.performClick();
		// Idles so the button's handler, such as closing the screen, runs before the caller
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		// A downward drag from y 10 to y 400 within 100 ms, the gesture that pulls the list to
		// refresh.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 400, 0));
	}

	@Test
	public void latestNoticesPageRefreshSearchAndOpenDetail() throws Exception {
		Activity list = host(AppTestSupport.clickCell(AppTestSupport.mainTab(0), 20002));
		ListView rows = rows(list, 10);
		// Scrolling to the tenth row loads the next page. Thirteen rows and no footer mean the
		// second page added 3 rows and paging ended.
		rows.setSelection(9);
		rows = rows(list, 13);
		assertEquals(0, rows.getFooterViewsCount());
		rows.setSelection(0);
		// Lets the scroll back to the top settle before the pull gesture.
		shadowOf(Looper.getMainLooper()).idle();
		pull(rows);
		// The refresh drops the second page, leaving the first page of 10 rows.
		rows(list, 10);
		search(list, "汇算");
		rows = rows(list, 3);
		assertPage(tap(rows, 2), "news_detail.jsp?id=12212", "关于个人所得税综合所得汇算清缴预约办理的通知");
		search(list, "没有这个词");
		// A search with no hits shows an alert. Once it is dismissed, the screen stays open and
		// keeps its previous 3 rows.
		press(AppTestSupport.awaitDialog("没有数据"), "确定");
		assertFalse(list.isFinishing());
		assertEquals(3, rows.getCount());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void hotQuestionsOpenDetailPage() throws Exception {
		ListView rows = rows(host(AppTestSupport.clickCell(AppTestSupport.mainTab(1), 1001)), 10);
		Intent intent = tap(rows, 0);
		assertPage(intent, "news_detail.jsp?id=22101", "小规模纳税人如何享受增值税减免？");
		Activity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		// The web page is loaded from the local server, and its HTML title must match the list row
		// it came from.
		String address = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
		assertTrue(address, address.startsWith(server.baseUrl()));
		assertTrue(AppTestSupport.fetch(address).contains("<title>小规模纳税人如何享受增值税减免？</title>"));
		// on a narrow bar the long title is cut between the buttons
		YwNavigationBar bar = page.findViewById(R.id.navigation_bar);
		// Measures with an exact width of 320 px and a free height, then lays out so the title and
		// buttons get their positions.
		bar.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		bar.layout(0, 0, 320, bar.getMeasuredHeight());
		assertTrue(bar.titleView.getLeft() >= bar.backButton.getRight());
		assertTrue(bar.titleView.getLayout().getEllipsisCount(0) > 0);
	}

	@Test
	public void policyCategoriesSearchAndOpenTheirNews() throws Exception {
		Activity categories = host(AppTestSupport.clickCell(AppTestSupport.mainTab(1), 1000));
		rows(categories, 10);
		search(categories, "所得税");
		ListView rows = rows(categories, 2);
		assertEquals("企业所得税政策\n个人所得税政策\n", texts(rows));
		Activity news = host(tap(rows, 0));
		assertPage(tap(rows(news, 2), 0), "news_detail.jsp?id=900201", "关于小型微利企业所得税优惠政策的公告");
	}

	@Test
	public void taxServiceListsNeedLoginAndOpenDetail() throws Exception {
		// While logged out, a tax-service cell leads to the login screen instead of the list.
		assertEquals(LoginActivity.class.getName(), AppTestSupport.clickCell(AppTestSupport.mainTab(2), 1001).getComponent().getClassName());
		BjApplication.instance.appConfig.saveLoginInfo("310101MA1FL12345", "13800138000", "张明远");
		// The notice count is set just before the main screen is built and reset right after, so
		// other tests see 0.
		AppConfig.noticeCount = "2";
		MainActivity main = AppTestSupport.mainTab(2);
		AppConfig.noticeCount = "0";
		// The cell tagged with code 10004 must show the notice count as its text.
		assertTrue(AppTestSupport.texts(AppTestSupport.find(main.getWindow().getDecorView(), v -> Integer.valueOf(10004).equals(v.getTag()))).contains("2"));
		assertPage(tap(rows(host(AppTestSupport.clickCell(main, 1001)), 4), 0), "news_detail.jsp?id=32101", "税务登记办理流程");
		assertPage(tap(rows(host(AppTestSupport.clickCell(main, 10004)), 3), 0), "news_detail.jsp?id=32401", "请于本月15日前完成增值税申报");
	}

	@Test
	public void taxOfficeDetailDialsAndOpensMap() throws Exception {
		Activity list = host(AppTestSupport.clickCell(AppTestSupport.mainTab(0), 20003));
		ListView rows = rows(list, 10);
		// Scrolling to the last row pages in 2 more organisations, 12 in all.
		rows.setSelection(9);
		rows(list, 12);
		Activity detail = host(tap(rows, 0));
		ListView info = (ListView) detail.findViewById(R.id.listview);
		ListView staff = (ListView) detail.findViewById(R.id.copanyMxlistview);
		assertEquals("上海市税务局第一分局\n地址：上海市黄浦区人民大道200号\n电话：021-63861234\n上海市税务局第一分局："
				+ server.baseUrl() + "/nsfwPhone/organization.jsp?id=12301\n", texts(info));
		assertEquals("刘伟\n021-63861001\n孙丽\n021-63861002\n周洋\nzhouyang@tax.example.cn\n", texts(staff));
		// The address row starts nothing and the phone row dials. The web-link row at position 3
		// opens another hosted screen.
		assertNull(tap(info, 1));
		assertDial(tap(info, 2), "021-63861234");
		assertDial(tap(staff, 1), "021-63861002");
		// The email row starts nothing, unlike the phone row above it.
		assertNull(tap(staff, 2));
		assertEquals(BaseAutoActivity.class.getName(), tap(info, 3).getComponent().getClassName());
	}

	@Test
	public void rightsProtectionDialsAndMaintenanceUnitsShowEachPhone() throws Exception {
		MainActivity main = AppTestSupport.mainTab(0);
		ListView rows = rows(host(AppTestSupport.clickCell(main, 20005)), 3);
		assertTrue(texts(rows).startsWith("纳税人权益保护中心\n权益中心\n021-12366\n"));
		assertDial(tap(rows, 1), "12366");
		// Of the 3 maintenance units, the first opens a detail that lists each phone on its own
		// row. After name and address, its third phone is at row 4.
		Activity detail = host(tap(rows(host(AppTestSupport.clickCell(main, 20010)), 3), 0));
		ListView info = (ListView) detail.findViewById(R.id.listview);
		assertEquals("航天信息上海分公司\n地址：上海市徐汇区宜山路700号\n电话：021-64851234\n电话：021-64855678\n电话：400-8125566\n"
				+ "航天信息上海分公司：" + server.baseUrl() + "/nsfwPhone/organization.jsp?id=12901\n", texts(info));
		assertDial(tap(info, 4), "400-8125566");
		// The last row opens the unit's own page, titled with its name.
		assertPage(tap(info, 5), server.baseUrl() + "/nsfwPhone/organization.jsp?id=12901", "航天信息上海分公司");
	}

	@Test
	public void invoiceQueryOpensTheLaunchAddressAndWeixinItsSite() throws Exception {
		// Runs the launch-time data load by hand, with a listener that ignores the result, because
		// that load is what fills AppConfig.queryUrl.
		new DataLoadRequest(new ResultListener() {
			public void onSuccess(int requestCode, Object result) {
			}

			public void onFailure(int requestCode, Object result) {
			}
		}).load();
		// Waits until the loaded invoice-query address points at the local server before the cell
		// is clicked.
		AppTestSupport.await(() -> AppConfig.queryUrl.equals(server.baseUrl() + "/nsfwPhone/fpcx.html"));
		MainActivity main = AppTestSupport.mainTab(0);
		assertPage(AppTestSupport.clickCell(main, 20011), server.baseUrl() + "/nsfwPhone/fpcx.html", "");
		Activity sswx = host(AppTestSupport.clickCell(main, 20007));
		// The weixin button opens a fixed external site in the web screen with an empty title.
		sswx.findViewById(R.id.weixin_btn).performClick();
		assertPage(AppTestSupport.started(), "http://www.bjsat.gov.cn/bjsat/", "");
	}

	private static MainGzfwFragment gzfw(MainActivity main) {
		// Returns the first tab's fragment, which is passed as the listener to fragments built by
		// FragmentFactory.
		return (MainGzfwFragment) ((BaseTabView) ((ViewGroup) main.findViewById(R.id.tabBar)).getChildAt(0)).getFragment();
	}

	private static Activity open(BaseActivity from, int code, MainGzfwFragment listener) {
		BaseFragment f = FragmentFactory.createFragment(from, code, listener);
		// Hosts the factory's fragment through the generic host activity, the same way a cell
		// would.
		return host(BaseActivity.createFragmentIntent(from, f));
	}

	@Test
	public void factoryListsWithoutCellsWork() throws Exception {
		MainActivity main = AppTestSupport.mainTab(0);
		MainGzfwFragment gzfw = gzfw(main);
		// These codes have no grid cell, so they can only be reached through FragmentFactory.
		assertPage(tap(rows(open(main, 101, gzfw), 3), 0), "news_detail.jsp?id=10101", "国家税务总局公告2025年第1号");
		assertTrue(texts(rows(open(main, 502, gzfw), 3)).contains("12366纳税服务热线"));
		assertTrue(texts(rows(open(main, 407, gzfw), 3)).contains("如何注册账号？"));
		Activity detail = host(tap(rows(open(main, 121, gzfw), 3), 1));
		assertTrue(texts((ListView) detail.findViewById(R.id.listview)).contains("地址：上海市浦东新区合欢路2号"));
		// A null listener is accepted for this code, and its list still opens and leads on to
		// news.
		Activity bslc = open(main, 301, null);
		Activity news = host(tap(rows(bslc, 3), 0));
		assertPage(tap(rows(news, 2), 0), "news_detail.jsp?id=910101", "新办纳税人“套餐式”服务流程");
	}

	@Test
	public void serverErrorClosesTheListAndTheListWorksOnceServed() throws Exception {
		MainActivity main = AppTestSupport.mainTab(0);
		// The organisation list endpoint now answers with an error message, which the app shows in
		// an alert.
		server.setError("mainActionPhone_get_Organization_list.do", "系统维护中");
		Activity school = open(main, 3, gzfw(main));
		press(AppTestSupport.awaitDialog("系统维护中"), "确定");
		// Dismissing the error alert closes the list screen.
		assertTrue(school.isFinishing());
		// Passing null clears the error, so the same list then loads normally.
		server.setError("mainActionPhone_get_Organization_list.do", null);
		assertPage(tap(rows(open(main, 3, gzfw(main)), 2), 0), "organization.jsp?id=301", "税务网上学校");
		server.setError("mainActionPhone_get_news.do", "系统维护中");
		Activity news = host(BaseActivity.createFragmentIntent(main,
				FragmentFactory.createNewsListFragment(main, 9005, null, "出口退税政策")));
		press(AppTestSupport.awaitDialog("系统维护中"), "确定");
		assertTrue(news.isFinishing());
	}

	@Test
	public void pageThatFailsToParseShowsTheExceptionAlert() throws Exception {
		// A body that is not JSON makes parsing fail. The app shows its generic exception alert
		// and closes the screen once the alert is dismissed.
		server.setAnswer("mainActionPhone_get_category.do", "not json");
		MainActivity main = AppTestSupport.mainTab(0);
		Activity categories = open(main, 504, null);
		press(AppTestSupport.awaitDialog("发现一个异常"), "确定");
		assertTrue(categories.isFinishing());
	}
}
