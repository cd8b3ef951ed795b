/*
 * Drives the account flows end to end against the server replacement, which is started fresh for
 * each test. The flows are register, login, the user page with its bookings, password reset and
 * logout. Screens are reached as a user would reach them, by clicking and then building the
 * activity the app started. Results are checked in the app's stored config, its session table and
 * the server's own records. The table-driven tests fill a form, click, and expect the message on
 * one named field.
 */
package com.pelnoro.nsfw.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnoro.config.AppConfig;
import com.pelnoro.db.DatabaseHelper;
import com.pelnoro.nsfw.AppTestSupport;
import com.pelnoro.nsfw.BjApplication;
import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfwlib.error.GeneralError;
import com.pelnoro.nsfwlib.http.HttpUtil;
import com.pelnoro.nsfwlib.session.SessionRepository;
import com.pelnoro.ui.YwNavigationBar;

import java.util.Collections;

import nsfwstub.NsfwServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The account jobs, from a main tab's nav button through the app's screens, against the server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * An account the server replacement must already hold, with this phone and password; the reset
	 * tests compare the server's copy of the password with PWD.
	 */
	private static final String ID = "310101MA1FL12345", PHONE = "13800138000", PWD = "nsfw1234";

	private NsfwServer server;
	/**
	 * Made by the first login call and then kept, so a test that logs in several times reuses one
	 * main screen.
	 */
	private ActivityController<MainActivity> main;

	@Before
	public void startServer() {
		server = AppTestSupport.startServer();
	}

	@After
	public void stopServer() {
		AppTestSupport.stopServer(server);
	}

	private static AppConfig config() {
		return BjApplication.instance.appConfig;
	}


	/** Builds the activity the app started last, which must be of the type. */
	private static <T extends Activity> T next(Class<T> type) {
		// Each call takes the next started activity, so screens must be built in the order the app
		// started them.
		Intent started = AppTestSupport.started();
		assertEquals(type.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(type, started).setup().get();
	}

	private static void fill(Activity a, int[] ids, String... texts) {
		// ids and texts pair by index, so there must be at least as many texts as ids.
		for (int i = 0; i < ids.length; i++) {
			((EditText) a.findViewById(ids[i])).setText(texts[i]);
		}
	}

	private static CharSequence error(Activity a, int id) {
		CharSequence error = ((EditText) a.findViewById(id)).getError();
		// Converted to a String so it equals the expected message; null means the field shows no
		// error.
		return error == null ? null : error.toString();
	}

	/** The right button of the shown tab's navigation bar on the main screen. */
	private View navButton() {
		return AppTestSupport.find(main.get().getWindow().getDecorView(), YwNavigationBar.class).rightButton;
	}

	/** Opens the login screen from the main screen (logged out) and logs in. */
	private void login(String id, String phone, String password) throws InterruptedException {
		if (main == null) {
			main = Robolectric.buildActivity(MainActivity.class).setup();
		}
		navButton().performClick();
		final LoginActivity login = next(LoginActivity.class);
		fill(login, new int[] { R.id.nsrsbh_et, R.id.phone_et, R.id.password_et }, id, phone, password);
		login.findViewById(R.id.login_btn).performClick();
		// The login screen finishing itself is taken as the sign that the server accepted the
		// login.
		AppTestSupport.await(login::isFinishing);
		// Puts the main screen through the pause and resume that a user returning to it would
		// cause.
		main.pause().resume();
	}

	private MySelfActivity openMySelf() {
		// Called only after login, when the same button leads to the user page.
		navButton().performClick();
		return next(MySelfActivity.class);
	}

	@Test
	public void registerShowsTheNewPasswordAndClosesOnOk() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		navButton().performClick();
		next(LoginActivity.class).findViewById(R.id.register_btn).performClick();
		RegisterActivity register = next(RegisterActivity.class);
		fill(register, new int[] { R.id.nsrsbh_et, R.id.xm_et, R.id.phone_et }, "91310000TEST0001X", "李新", "13900001111");
		register.findViewById(R.id.confirm_button).performClick();
		Dialog dialog = AppTestSupport.awaitDialog("注册成功");
		// The dialog must show the password the server made for the new account.
		assertTrue(AppTestSupport.texts(dialog.getWindow().getDecorView()).contains(server.password("91310000TEST0001X")));
		AppTestSupport.press(dialog, "确定");
		assertTrue(register.isFinishing());
	}

	@Test
	public void loginSavesTheLoginAndShowsTheLoggedInIcon() throws Exception {
		login(ID, PHONE, PWD);
		assertTrue(config().isLoggedIn());
		assertEquals("张明远", config().userName);
		assertEquals(ID, config().getLoginHistory().get(0)[0]);
		// The icon is checked through the resource id Robolectric recorded when the drawable was
		// created.
		assertEquals(R.drawable.login_btn,
				shadowOf(((android.widget.ImageView) navButton()).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void mySelfShowsTheNameAndTheBookings() throws Exception {
		login(ID, PHONE, PWD);
		// A booking made with the app's session.
		HttpUtil.request("mainActionPhone_DtllYy.do", Collections.singletonMap("orderId", "04"), "utf-8");
		final MySelfActivity myself = openMySelf();
		final ListView list = (ListView) myself.findViewById(R.id.listview);
		// Bookings load in the background, so the wait ends only when the adapter holds exactly
		// one row.
		AppTestSupport.await(() -> list.getAdapter().getCount() == 1);
		assertTrue(((TextView) myself.findViewById(R.id.userName)).getText().toString().contains("张明远"));
		assertEquals(server.bookings(ID).get(0), AppTestSupport.texts(list.getAdapter().getView(0, null, list)).trim());
	}

	@Test
	public void resetPasswordLogsOutAndTheNewPasswordLogsIn() throws Exception {
		login(ID, PHONE, PWD);
		openMySelf().findViewById(R.id.reset_pwd_button).performClick();
		ResetPwdActivity reset = next(ResetPwdActivity.class);
		int[] fields = { R.id.old_mm_et, R.id.new_mm_et, R.id.again_new_mm_et };
		// changed9 passes every local rule the other reset test covers: it has 8 characters, both
		// copies are equal, and it differs from the old password.
		fill(reset, fields, PWD, "changed9", "changed9");
		reset.findViewById(R.id.confirm_button).performClick();
		Dialog dialog = AppTestSupport.awaitDialog("密码重置成功，请重新登陆");
		// The login is already cleared while the success dialog is still open.
		assertFalse(config().isLoggedIn());
		AppTestSupport.press(dialog, "确定");
		assertTrue(reset.isFinishing());
		// Confirming opens login, and filling in only the password shows that the other fields are
		// prefilled from the last login.
		LoginActivity login = next(LoginActivity.class);
		fill(login, new int[] { R.id.password_et }, "changed9");
		login.findViewById(R.id.login_btn).performClick();
		AppTestSupport.await(login::isFinishing);
		assertTrue(config().isLoggedIn());
	}

	@Test
	public void logoutEndsTheServerSession() throws Exception {
		login(ID, PHONE, PWD);
		MySelfActivity myself = openMySelf();
		myself.findViewById(R.id.logout_button).performClick();
		AppTestSupport.press(AppTestSupport.awaitDialog("你确定要注销吗"), "确定");
		AppTestSupport.await(myself::isFinishing);
		assertFalse(config().isLoggedIn());
		// Sent with the same HttpUtil session, which the server must no longer accept after
		// logout.
		String answer = HttpUtil.request("mainActionPhone_order.do", Collections.emptyMap(), "utf-8");
		assertTrue(answer, answer.contains("401"));
	}
	@Test
	public void loginChecksTheFieldsInOrderAndShowsTheServerMessage() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		int[] fields = { R.id.nsrsbh_et, R.id.phone_et, R.id.password_et };
		// Each row holds the three field texts, the index of the field that must carry the error,
		// and the message. Blank-only input counts as missing, and the format checks come after
		// the presence checks.
		String[][] cases = { { " ", PHONE, PWD, "0", "请输入企业税号" }, { ID, "", PWD, "1", "请输入手机号" },
				{ ID, PHONE, " ", "2", "密码不能为空" }, { "3101-01", PHONE, PWD, "0", "企业税号格式不符合标准" },
				{ ID, "23800138000", PWD, "1", "手机号格式不正确" } };
		for (String[] c : cases) {
			fill(login, fields, c[0], c[1], c[2]);
			login.findViewById(R.id.login_btn).performClick();
			// Only the named field is checked, so an error left on another field by an earlier row
			// does not matter.
			assertEquals(c[4], error(login, fields[Integer.parseInt(c[3])]));
		}
		// Valid fields with a wrong password pass the local checks, so this time the message comes
		// from the server, in a dialog.
		fill(login, fields, ID, PHONE, "wrong-pwd");
		login.findViewById(R.id.login_btn).performClick();
		AppTestSupport.press(AppTestSupport.awaitDialog("密码错误，请重新输入"), "确定");
		assertFalse(login.isFinishing());
		assertFalse(config().isLoggedIn());
	}

	@Test
	public void registerChecksTheFieldsAndKeepsTheScreenOnARefusal() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		int[] fields = { R.id.nsrsbh_et, R.id.xm_et, R.id.phone_et };
		// Rows are laid out as in the login test, here for the first field, the name and the
		// phone.
		String[][] cases = { { "", "王", PHONE, "0", "请输入企业税号" }, { ID, " ", PHONE, "1", "请输入您的姓名" },
				{ ID, "王", "", "2", "请输入手机号" }, { "ABC123", "王", PHONE, "0", "企业税号格式不正确" },
				{ ID, "王", "1380013800", "2", "手机号格式不正确" } };
		for (String[] c : cases) {
			fill(register, fields, c[0], c[1], c[2]);
			register.findViewById(R.id.confirm_button).performClick();
			assertEquals(c[4], error(register, fields[Integer.parseInt(c[3])]));
		}
		fill(register, fields, ID, "王", PHONE);
		register.findViewById(R.id.confirm_button).performClick();
		// ID already has an account, so the server refuses and the screen stays open for another
		// try.
		AppTestSupport.press(AppTestSupport.awaitDialog("已注册"), "确定");
		assertFalse(register.isFinishing());
		// A body that is not JSON must be turned into the app's general error message.
		server.setAnswer("mainActionPhone_userRegistration.do", "not json");
		register.findViewById(R.id.confirm_button).performClick();
		AppTestSupport.press(AppTestSupport.awaitDialog(new GeneralError().getMessage()), "确定");
		assertFalse(register.isFinishing());
	}

	@Test
	public void theLoginScreenFillsInTheLatestLogin() throws Exception {
		// A second account made directly on the server, so there are two logins to switch between.
		HttpUtil.request("mainActionPhone_userRegistration.do", new java.util.HashMap<>(java.util.Map.of(
				"nsrxxsbh", "91310000TEST0002Y", "name", "赵", "phone", "13900002222")), "utf-8");
		// ID, then the second account, then ID again: the last round checks that an older login
		// comes back to the front.
		String[][] logins = { { ID, PHONE, PWD }, { "91310000TEST0002Y", "13900002222", server.password("91310000TEST0002Y") },
				{ ID, PHONE, PWD } };
		for (String[] l : logins) {
			login(l[0], l[1], l[2]);
			// Logs out while keeping the history, so the login screen has to fill itself in from
			// that history.
			config().clearLogin();
			main.pause().resume();
			navButton().performClick();
			LoginActivity login = next(LoginActivity.class);
			assertEquals(l[0], ((EditText) login.findViewById(R.id.nsrsbh_et)).getText().toString());
			assertEquals(l[1], ((EditText) login.findViewById(R.id.phone_et)).getText().toString());
			login.finish();
		}
		// A repeated login updates its row rather than adding one, its token too.
		assertEquals(1, config().getLoginHistory().stream().filter(h -> h[0].equals(ID)).count());
		// Saving a session for a user who already has one must overwrite the token in place.
		SessionRepository.saveSession(ID, PHONE, "token-2");
		try (Cursor row = DatabaseHelper.getInstance().getReadableDatabase().rawQuery(
				"SELECT token FROM tbl_session WHERE user_id=?", new String[] { ID })) {
			row.moveToFirst();
			assertEquals("token-2", row.getString(0));
		}
	}

	@Test
	public void resetPasswordChecksLocallyAndAWrongOldPasswordLeadsToLogin() throws Exception {
		login(ID, PHONE, PWD);
		MySelfActivity myself = openMySelf();
		myself.findViewById(R.id.reset_pwd_button).performClick();
		ResetPwdActivity reset = next(ResetPwdActivity.class);
		int[] fields = { R.id.old_mm_et, R.id.new_mm_et, R.id.again_new_mm_et };
		// The rows run from missing fields through a 5-character password, a mismatch and reuse of
		// the old password, all caught before any request.
		String[][] cases = { { "", "abcdef", "abcdef", "0", "请输入原密码" }, { PWD, " ", "abcdef", "1", "请输入新密码" },
				{ PWD, "abcdef", "", "2", "请再次输入新密码" }, { PWD, "abc12", "abc12", "1", "新密码长度不得少于6位" },
				{ PWD, "abcdef", "abcdeg", "1", "两次输入的密码不同" }, { PWD, PWD, PWD, "1", "新密码与原密码不能相同" } };
		for (String[] c : cases) {
			fill(reset, fields, c[0], c[1], c[2]);
			reset.findViewById(R.id.confirm_button).performClick();
			assertEquals(c[4], error(reset, fields[Integer.parseInt(c[3])]));
		}
		// The server still holds the old password, so none of the rows above reached it.
		assertEquals(PWD, server.password(ID));
		fill(reset, fields, "not-mine", "abcdef", "abcdef");
		reset.findViewById(R.id.confirm_button).performClick();
		AppTestSupport.press(AppTestSupport.awaitDialog("原密码错误！"), "确定");
		// A wrong old password leads to login: the reset screen and the user page both close, and
		// the login screen opens.
		assertTrue(reset.isFinishing() && myself.isFinishing());
		next(LoginActivity.class);
		assertEquals(PWD, server.password(ID));
	}

	@Test
	public void mySelfShowsTheServerErrorOfTheBookings() throws Exception {
		login(ID, PHONE, PWD);
		// Makes the bookings request answer with this error, which the user page must show in a
		// dialog.
		server.setError("mainActionPhone_order.do", "预约记录暂不可查");
		openMySelf();
		AppTestSupport.awaitDialog("预约记录暂不可查");
	}
}
