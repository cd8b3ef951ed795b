/*
 * Exercises the map, office-address and filing-calendar screens against a local NsfwServer and the
 * map library's map and geocoder objects. The page cache and the parsed office sites are both
 * static, so each test starts with a fresh server and resets both to keep data from earlier tests
 * out. Screens are opened from main-screen cells, from fragments hosted in BaseAutoActivity, or
 * from loaders run directly. After each action the main looper is idled and the intent the app
 * starts is read back. Markers, map centres, dial and geo intents, and the calendar's day colours
 * and item lists are then compared with the server's data.
 */
package com.pelnoro.nsfw.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.pelnoro.cno.ActionType;
import com.pelnoro.cno.CnoReport;
import com.pelnoro.cno.ContentAction;
import com.pelnoro.cno.OrganizationPageLoader;
import com.pelnoro.nsfw.AppTestSupport;
import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfw.common.MapFragment;
import com.pelnoro.nsfw.common.OrganizationDetailFragment;
import com.pelnoro.nsfw.view.gzfw.bsdz.BsdzListFragment;
import com.pelnoro.nsfw.view.gzfw.bsdz.BsdzSite;
import com.pelnoro.nsfwlib.base.BaseActivity;
import com.pelnoro.nsfwlib.base.BaseAutoActivity;
import com.pelnoro.nsfwlib.base.BaseFragment;
import com.pelnoro.nsfwlib.loader.BasePageLoader;
import com.pelnoro.nsfwlib.loader.PageCache;
import com.pelnoro.nsfwlib.model.NewsItem;
import com.pelnoro.nsfwlib.model.OrganizationInfo;
import com.pelnoro.nsfwlib.zqrl.CalendarDay;
import com.pelnoro.nsfwlib.zqrl.CalendarEvents;
import com.pelnoro.nsfwlib.zqrl.YwCalendarView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import nsfwstub.NsfwServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import wyp.library.task.ResultListener;

/** Organisation map, 办税地址 and 征期日历, through the app's fragments, the server and the map stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MapsTest {

	private NsfwServer server;

	@Before
	public void startServer() throws Exception {
		server = AppTestSupport.startServer();
		// BasePageLoader keeps pages in a private static cache. Replacing it through reflection
		// stops pages cached by an earlier test from answering this one.
		Field cache = BasePageLoader.class.getDeclaredField("cache");
		cache.setAccessible(true);
		cache.set(null, new PageCache());
		// sites is static and is filled by parsing when the screen is first opened; setting it to
		// null makes the parser run again.
		BsdzListFragment.sites = null;
	}

	@After
	public void stopServer() {
		AppTestSupport.stopServer(server);
	}


	/** A listener that keeps each loaded page's result. */
	private static ResultListener into(final List<Object> results) {
		return new ResultListener() {
			public void onSuccess(int code, Object result) {
				// Only successes are kept, so after a failed load the list stays empty and a wait
				// on it never becomes true.
				results.add(result);
			}

			public void onFailure(int code, Object error) {
			}
		};
	}

	private static Activity build(Intent intent) {
		Activity activity = Robolectric.buildActivity(BaseAutoActivity.class, intent).setup().get();
		// Idles so fragment setup and its first posted work finish before the caller inspects the
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static Activity host(BaseFragment fragment) {
		return build(BaseActivity.createFragmentIntent(RuntimeEnvironment.getApplication(), fragment));
	}

	/** Clicks the 公众服务 cell with the code on the main screen and builds the screen it starts. */
	private static Activity openCell(int code) {
		return build(AppTestSupport.clickCell(AppTestSupport.mainTab(0), code));
	}

	private static BaiduMap map(Activity activity) {
		return ((MapView) activity.findViewById(R.id.bmapsView)).getMap();
	}

	/** Taps the first marker the map view shows. */
	private static void tapMarker(Activity activity) {
		MapView view = (MapView) activity.findViewById(R.id.bmapsView);
		((ViewGroup) view.getChildAt(0)).getChildAt(0).performClick();
	}

	private static void assertAt(double lat, double lng, LatLng at) {
		// Coordinates must match to within 1e-9 degrees.
		assertEquals(lat, at.latitude, 1e-9);
		assertEquals(lng, at.longitude, 1e-9);
	}

	private static void clickRow(AdapterView<?> list, int position) {
		// Builds a fresh row view for the click, then idles so the click's effects are done before
		// the caller asserts.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static float textSize(ListView rows, int row) {
		return ((TextView) rows.getAdapter().getView(row, null, rows).findViewById(R.id.title_tv)).getTextSize();
	}

	@Test
	public void organisationAddressOpensMapAndMarkerStartsGeoIntent() throws Exception {
		// At xhdpi the density is 2, so sp and px differ and the 2sp comparison below is a real
		// check.
		RuntimeEnvironment.setQualifiers("+xhdpi");
		List<Object> pages = new ArrayList<Object>();
		// Loads page 1 of organisation list 123 directly and uses its first entry as the
		// organisation to show.
		new OrganizationPageLoader(123, into(pages)).refresh();
		AppTestSupport.await(() -> !pages.isEmpty());
		OrganizationInfo info = (OrganizationInfo) ((List) pages.get(0)).get(0);
		// recreated, as after a rotation, the screen shows the organisation again
		Activity detail = Robolectric.buildActivity(BaseAutoActivity.class, BaseActivity.createFragmentIntent(
				RuntimeEnvironment.getApplication(), new OrganizationDetailFragment(info))).setup().recreate().get();
		ListView rows = (ListView) detail.findViewById(R.id.listview);
		Adapter adapter = rows.getAdapter();
		// the title row is 2sp larger than the duty row, on a dense screen too
		assertEquals(textSize(rows, 1) + 2 * detail.getResources().getDisplayMetrics().scaledDensity, textSize(rows, 0), 0.01);
		// Row 2 is the phone row, which dials the organisation's number.
		clickRow(rows, 2);
		Intent dial = AppTestSupport.started();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + info.phone, dial.getData().toString());
		int mapRow = 0;
		// The map row's position depends on the organisation's data, so the first row whose action
		// type is TYPE_MAP is used.
		while (((ContentAction) adapter.getItem(mapRow)).type != ActionType.TYPE_MAP) {
			mapRow++;
		}
		clickRow(rows, mapRow);
		Activity mapScreen = build(AppTestSupport.started());
		// The marker is placed asynchronously, so the test waits for exactly one.
		AppTestSupport.await(() -> map(mapScreen).getMarkers().size() == 1);
		assertAt(31.2304, 121.4737, map(mapScreen).getMarkers().get(0).getPosition());
		assertAt(31.2304, 121.4737, map(mapScreen).getMapStatus().target);
		assertTrue(AppTestSupport.texts(mapScreen.getWindow().getDecorView()).contains(info.address));

		tapMarker(mapScreen);
		Intent geo = AppTestSupport.started();
		assertEquals(Intent.ACTION_VIEW, geo.getAction());
		// The geo URI carries the marker's coordinates, with the organisation's name as its query.
		assertEquals("geo:31.2304,121.4737?q=" + info.name, geo.getData().toString());
		// with no app for the geo link, an alert says so
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tapMarker(mapScreen);
		AppTestSupport.awaitDialog("您没有百度地图");
	}

	@Test
	public void geocodeReplacesTheMarkerAndAnUnknownAddressKeepsTheMap() throws Exception {
		final List<LatLng> selected = new ArrayList<LatLng>();
		// The fragment geocodes its starting address and passes a tapped marker's position to
		// selected::add.
		MapFragment fragment = new MapFragment("上海市徐汇区漕溪北路201号", selected::add);
		Activity activity = host(fragment);
		AppTestSupport.await(() -> map(activity).getMarkers().size() == 1);

		GeoCoder coder = GeoCoder.newInstance();
		// The fragment is the result listener, so results from this separate coder move the
		// fragment's own map.
		coder.setOnGetGeoCodeResultListener(fragment);
		coder.geocode(new GeoCodeOption().city("上海").address("上海市普陀区中山北路3000号"));
		shadowOf(Looper.getMainLooper()).idle();
		// A found address replaces the marker rather than adding a second one, and recentres the
		// map on it.
		assertEquals(1, map(activity).getMarkers().size());
		assertAt(31.2461, 121.4183, map(activity).getMapStatus().target);

		coder.geocode(new GeoCodeOption().city("上海").address("火星路1号"));
		shadowOf(Looper.getMainLooper()).idle();
		// An unknown address shows a not-found toast and leaves the marker and the centre as they
		// were.
		assertEquals("抱歉，未能找到结果", ShadowToast.getTextOfLatestToast());
		assertEquals(1, map(activity).getMarkers().size());
		assertAt(31.2461, 121.4183, map(activity).getMarkers().get(0).getPosition());
		assertAt(31.2461, 121.4183, map(activity).getMapStatus().target);
		tapMarker(activity);
		// Tapping the marker reports its position to the callback exactly once.
		assertEquals(1, selected.size());
		assertAt(31.2461, 121.4183, selected.get(0));

		Activity nowhere = host(new MapFragment("火星路1号", selected::add));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("抱歉，未能找到结果", ShadowToast.getTextOfLatestToast());
		// A starting address that cannot be found leaves the map with no marker and no status at
		// all.
		assertTrue(map(nowhere).getMarkers().isEmpty());
		assertNull(map(nowhere).getMapStatus());
	}

	@Test
	public void officesOpenTheirDetailWithMapPhonesAndNavigation() throws Exception {
		Activity list = openCell(20001);
		ExpandableListView groups = (ExpandableListView) list.findViewById(R.id.expandlistview);
		// The screen lists five top-level offices.
		assertEquals(5, groups.getExpandableListAdapter().getGroupCount());

		// Group 0 has no sub-offices, so clicking it opens its detail straight away.
		clickRow(groups, 0);
		Activity detail = build(AppTestSupport.started());
		assertAt(31.236305, 121.490317, map(detail).getMarkers().get(0).getPosition());
		assertAt(31.236305, 121.490317, map(detail).getMapStatus().target);
		ListView rows = (ListView) detail.findViewById(R.id.listview);
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			shown.append(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.title_tv))
					.getText()).append('|');
		}
		assertEquals("黄浦区第一办税服务厅|上海市黄浦区望江路128号|联系电话：021-63201101|联系电话：021-63201102|导 航|",
				shown.toString());
		// The rows are name, address, two phones and navigation, so row 3 dials the second phone.
		clickRow(rows, 3);
		Intent dial = AppTestSupport.started();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:021-63201102", dial.getData().toString());
		// Both the navigation row and the marker open this same geo URI: coordinates followed by
		// the address.
		String geo = "geo:31.236305,121.490317,上海市黄浦区望江路128号";
		clickRow(rows, 4);
		assertEquals(geo, AppTestSupport.started().getData().toString());
		tapMarker(detail);
		Intent marker = AppTestSupport.started();
		assertEquals(Intent.ACTION_VIEW, marker.getAction());
		assertEquals(geo, marker.getData().toString());

		// 浦江税务所 has sub-offices: its group expands, and its second child opens its detail.
		clickRow(groups, 2);
		assertNull(AppTestSupport.started());
		assertTrue(groups.isGroupExpanded(2));
		// Once group 2 is expanded, positions 0 to 2 are groups and 3 and 4 are its children, so
		// position 4 is the second sub-office.
		clickRow(groups, 4);
		Activity child = build(AppTestSupport.started());
		assertTrue(AppTestSupport.texts(child.getWindow().getDecorView()).contains("浦江税务所第二办税服务厅"));
		assertAt(31.221932, 121.553728, map(child).getMarkers().get(0).getPosition());
	}

	@Test
	public void bsdtParserKeepsSubOfficesUnderTheirGroupAndSplitsPhones() {
		openCell(20001);
		// Opening the cell parses the server's office data into this static list.
		ArrayList sites = BsdzListFragment.sites;
		StringBuilder parsed = new StringBuilder();
		for (Object group : sites) {
			BsdzSite site = (BsdzSite) group;
			// Each line holds the office name, its phones split into a list and its sub-office
			// count, followed by each sub-office's name and phones.
			parsed.append(site.name).append(site.phones).append(site.children.size());
			for (Object sub : site.children) {
				parsed.append(" - ").append(((BsdzSite) sub).name).append(((BsdzSite) sub).phones);
			}
			parsed.append('\n');
		}
		assertEquals("黄浦区第一办税服务厅[021-63201101, 021-63201102]0\n"
				+ "徐汇区办税服务厅[021-64301201]0\n"
				+ "浦江税务所[021-58301100]2 - 浦江税务所第一办税服务厅[021-58301101, 021-58301102]"
				+ " - 浦江税务所第二办税服务厅[021-58301201]\n"
				+ "静安区办税服务厅[021-62201301, 021-62201302]0\n"
				+ "闵行区办税服务厅[021-64101401]0\n", parsed.toString());
		// The first sub-office of group 2 keeps its own address and coordinates rather than its
		// group's.
		BsdzSite child = (BsdzSite) ((BsdzSite) sites.get(2)).children.get(0);
		assertEquals("上海市浦东新区滨江路218号", child.address);
		assertEquals(31.241580, child.latitude, 1e-9);
		assertEquals(121.520316, child.longitude, 1e-9);
	}

	private static CalendarDay day(YwCalendarView calendar, String number) {
		List<View> found = new ArrayList<View>();
		// findViewsWithText matches any view whose text contains the number, ignoring case, so "1"
		// also finds "15" and the month header. The loop below keeps only a CalendarDay whose text
		// is exactly the number. The raw cast is needed because the method takes an ArrayList of
		// views.
		calendar.findViewsWithText((ArrayList<View>) (List) found, number, View.FIND_VIEWS_WITH_TEXT);
		for (View view : found) {
			if (view instanceof CalendarDay && ((TextView) view).getText().toString().equals(number)) {
				return (CalendarDay) view;
			}
		}
		// A missing day fails the test and names the number.
		throw new AssertionError("no day " + number);
	}

	@Test
	public void calendarShowsTheMonthsFilingDaysAndListsADaysItems() throws Exception {
		// The launch's CnoReport caches page 1 of list 124; the calendar then reads it without the server.
		List<Object> prefetched = new ArrayList<Object>();
		new CnoReport(124, into(prefetched)).start();
		AppTestSupport.await(() -> !prefetched.isEmpty());
		// With the news endpoint failing, the calendar can only show items by reading the cached
		// page; a request to the server would open the error alert instead, as the next test
		// shows.
		server.setError("mainActionPhone_get_news.do", "征期数据维护中");
		Activity activity = openCell(20004);
		YwCalendarView calendar = (YwCalendarView) activity.findViewById(R.id.calendar_view);
		AppTestSupport.await(() -> calendar.getChildCount() > 0);
		Calendar now = Calendar.getInstance();
		// Calendar months are zero-based, hence the + 1 in the expected header.
		assertTrue(AppTestSupport.texts(calendar).startsWith(
				now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月\n"));
		TextView text = (TextView) activity.findViewById(R.id.zsrl_textView);
		CalendarDay fifteenth = day(calendar, "15");
		int plain = day(calendar, "1").getCurrentTextColor();
		// A filing day is drawn in a different colour from a plain day such as the 1st.
		assertTrue(fifteenth.getCurrentTextColor() != plain);
		fifteenth.performClick();
		// Clicking a day gives it a background and lists its items below the calendar.
		assertTrue(fifteenth.getBackground() != null);
		// %tF formats as yyyy-MM-dd. Its first 8 characters keep the year, month and trailing
		// dash, so appending 15 gives this month's 15th.
		String date = String.format("%tF", now).substring(0, 8) + "15";
		assertEquals(date + "个人所得税代扣代缴申报截止" + date + "城市维护建设税及附加申报截止",
				text.getText().toString());
		day(calendar, "1").performClick();
		// Clicking a day without items clears the text.
		assertEquals("", text.getText().toString());
	}

	@Test
	public void calendarServerErrorShowsAlertAndCloses() throws Exception {
		server.setError("mainActionPhone_get_news.do", "征期数据维护中");
		Activity activity = openCell(20004);
		Dialog dialog = AppTestSupport.awaitDialog("征期数据维护中");
		AppTestSupport.find(dialog.getWindow().getDecorView(), Button.class).performClick();
		// Pressing the alert's button finishes the calendar screen.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void calendarGroupsItemsByDayOfTheShownMonth() {
		CalendarEvents events = new CalendarEvents();
		// a and c share day 5 of the shown month. b falls in the next month and d in the next
		// year, so day 6 ends up with nothing.
		events.add(item("a", 2024, Calendar.MARCH, 5));
		events.add(item("b", 2024, Calendar.APRIL, 5));
		events.add(item("c", 2024, Calendar.MARCH, 5));
		events.add(item("d", 2025, Calendar.MARCH, 6));
		// An item with no time, since a year of 0 leaves it unset, must be skipped without
		// failing.
		events.add(item("none", 0, 0, 0));
		YwCalendarView calendar = new YwCalendarView(RuntimeEnvironment.getApplication(), null);
		final List<String> clicked = new ArrayList<String>();
		calendar.onDayClickListener = (day, items) -> {
			// Days without items reach the listener with null, which is written as "-".
			clicked.add(day.getText() + ":" + (items == null ? "-" : titles(items)));
		};
		Calendar march = Calendar.getInstance();
		march.set(2024, Calendar.MARCH, 20);
		// Sets March 2024 as the shown month together with the items.
		calendar.setData(march, events);
		day(calendar, "5").performClick();
		day(calendar, "6").performClick();
		// Day 5 lists a then c, in the order they were added. Day 6 gets null because d lies a
		// year later.
		assertEquals("[5:ac, 6:-]", clicked.toString());
	}

	private static String titles(ArrayList items) {
		StringBuilder out = new StringBuilder();
		for (Object item : items) {
			out.append(((NewsItem) item).title);
		}
		return out.toString();
	}

	private static NewsItem item(String title, int year, int month, int day) {
		NewsItem item = new NewsItem();
		item.title = title;
		// Only a positive year sets a time, so item("none", 0, 0, 0) has none.
		if (year > 0) {
			item.time = Calendar.getInstance();
			// Every timed item gets a time of 9:00 on its day.
			item.time.set(year, month, day, 9, 0);
		}
		return item;
	}
}
