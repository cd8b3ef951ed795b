/*
 * Drives the tax calculators through their real screens under Robolectric and checks the figures
 * they print. Each test either hosts a calculator fragment in BaseAutoActivity with host, or logs
 * in and clicks its cell with open. Both assign the shared activity field that every lookup helper
 * reads, so one of them must run first. The helpers type into rows, press buttons, pick dates and
 * choose spinner entries. They idle the main looper after each action so that posted work lands
 * before the assertions read the result rows.
 */
package com.pelnoro.nsfw.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelnoro.nsfw.AppTestSupport;
import com.pelnoro.nsfw.BjApplication;
import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfw.view.bsfw.CalculateGsFragment_old;
import com.pelnoro.nsfw.view.bsfw.CalculateYhsFragment_old;
import com.pelnoro.nsfw.view.gzfw.CalculateZnjFragment;
import com.pelnoro.nsfwlib.base.BaseActivity;
import com.pelnoro.nsfwlib.base.BaseAutoActivity;
import com.pelnoro.nsfwlib.base.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each calculator, opened from its cell or hosted as the app hosts it: input typed, button pressed, result read back. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

	/**
	 * The screen under test. Each host or open call replaces it, so the helpers always act on the
	 * latest one.
	 */
	private Activity activity;

	private void host(BaseFragment fragment) {
		activity = Robolectric.buildActivity(BaseAutoActivity.class, BaseActivity.createFragmentIntent(
				RuntimeEnvironment.getApplication(), fragment)).setup().get();
		idle();
	}

	/** Logs in and opens the calculator from its cell on the 办税服务 tab, as a user does. */
	private void open(int code) {
		// Login info is saved first because, while logged out, a cell on this tab starts the login
		// screen instead, as ListsTest checks.
		BjApplication.instance.appConfig.saveLoginInfo("310101MA1FL12345", "13800138000", "张明远");
		activity = Robolectric.buildActivity(BaseAutoActivity.class,
				AppTestSupport.clickCell(AppTestSupport.mainTab(2), code)).setup().get();
		idle();
	}

	private static void idle() {
		// Runs every task queued on the main looper, so fragment setup and any result updates
		// posted by clicks are done before anything is read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The view with the id, or its inner view with innerId when it is a Calculate* row. */
	private View find(int id, int innerId) {
		View view = activity.findViewById(id);
		// Calculate* rows wrap their editor, spinner or value in inner views. A bare widget
		// without that inner id is returned itself, so the same helpers also work on the older
		// screens.
		return view.findViewById(innerId) != null ? view.findViewById(innerId) : view;
	}

	private EditText edit(int id) {
		return (EditText) find(id, R.id.center_view);
	}

	private void type(int id, String text) {
		edit(id).setText(text);
	}

	private String text(int id) {
		// right_view holds a row's shown value, such as a picked date or a computed tax.
		return ((TextView) find(id, R.id.right_view)).getText().toString();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/**
	 * The spinner reports a selection to its listener through the main looper, hence the idle
	 * below.
	 */
	private void select(int spinnerId, int position) {
		((Spinner) find(spinnerId, R.id.spinner)).setSelection(position);
		idle();
	}

	/** Picks the date through the row's DatePickerDialog, as the user does. */
	private void pickDate(int calendarId, int year, int month, int day) {
		// Clicking the row's value opens its date dialog, which is then taken as the latest dialog
		// shown.
		find(calendarId, R.id.right_view).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so 0 is January.
		dialog.updateDate(year, month, day);
		// Pressing the positive button is what hands the chosen date to the screen.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private void znj(int endDay, String amount) {
		host(new CalculateZnjFragment());
		// The due date is 10 January 2024. A payment on day 20 is therefore 10 days late, and one
		// on day 5 is not late.
		pickDate(R.id.skxjqx_calculate, 2024, 0, 10);
		pickDate(R.id.skjnrq_calculate, 2024, 0, endDay);
		type(R.id.je_calculate, amount);
		click(R.id.confirm_btn);
	}

	@Test
	public void znjShowsDaysLateAndFee() {
		znj(20, "1234");
		assertEquals("2024-01-10", text(R.id.skxjqx_calculate));
		assertEquals("2024-01-20", text(R.id.skjnrq_calculate));
		assertEquals("10", text(R.id.znts_calculate));
		// 1234 * 10 * 0.0005 = 6.17, one decimal
		assertEquals("6.2", text(R.id.znj_calculate));
	}

	@Test
	public void znjPaidBeforeDueDateIsNotLate() {
		znj(5, "1234");
		assertEquals("0", text(R.id.znts_calculate));
		assertEquals("0", text(R.id.znj_calculate));
	}

	@Test
	public void badInputShowsTheFieldErrorOrToast() {
		// A lone dot is not a number, so the amount field gets an error instead of a result; trim
		// drops any whitespace around the error text.
		znj(20, ".");
		assertEquals("请输入正确的金额", edit(R.id.je_calculate).getError().toString().trim());

		open(1007);
		// An empty wage is reported by a toast rather than by a field error.
		type(R.id.gz_calculate, "");
		click(R.id.confirm_btn);
		assertEquals("请输入月工资！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gsComputesNetIncomeAndTax() {
		open(1007);
		type(R.id.gz_calculate, "10000");
		type(R.id.sb_calculate, "1000");
		type(R.id.qzd_calculate, "3500");
		click(R.id.confirm_btn);
		// 5500 above the threshold: 5500 * 20% - 555
		assertEquals("545", text(R.id.ynse_calculate));
		// Net income is 10000 - 1000 insurance - 545 tax = 8455, shown with a grouping comma.
		assertEquals("8,455", text(R.id.shsr_calculate));
	}

	@Test
	public void gsHighestBracketAndTypeChangeResetsFields() {
		open(1007);
		type(R.id.gz_calculate, "100000");
		type(R.id.sb_calculate, "0");
		type(R.id.qzd_calculate, "3500");
		click(R.id.confirm_btn);
		// 96500 above the threshold: 96500 * 45% - 13505
		assertEquals("29,920", text(R.id.ynse_calculate));

		// Choosing entry 3 resets both the wage input and the tax result to 0.00 before the labour
		// income is typed.
		select(R.id.gslx_calculate, 3);
		assertEquals("0.00", edit(R.id.gz_calculate).getText().toString());
		assertEquals("0.00", text(R.id.ynse_calculate));
		type(R.id.gz_calculate, "3000");
		click(R.id.confirm_btn);
		// labour income: (3000 - 800) * 20%
		assertEquals("440", text(R.id.ynse_calculate));
		// back to wages: insurance and threshold can be typed in again
		select(R.id.gslx_calculate, 0);
		assertTrue(edit(R.id.sb_calculate).isFocusableInTouchMode() && edit(R.id.qzd_calculate).isFocusableInTouchMode());
	}

	@Test
	public void gsOldComputesNetIncomeAndTax() {
		host(new CalculateGsFragment_old());
		type(R.id.et_ygzxj, "8000");
		type(R.id.et_sbgjj, "500");
		type(R.id.et_fykce, "3500");
		click(R.id.btn_sh_comint);
		// 4000 above the threshold: 4000 * 10% - 105
		assertEquals("295", text(R.id.tv_yjngs));
		// Net income is 8000 - 500 - 295 = 7205.
		assertEquals("7,205", text(R.id.tv_shysr));
		// Switching to entry 3 and back must leave the insurance and threshold fields editable
		// again, as on the newer screen.
		select(R.id.spinner, 3);
		type(R.id.et_ygzxj, "3000");
		click(R.id.btn_sh_comint);
		select(R.id.spinner, 0);
		assertTrue(edit(R.id.et_sbgjj).isFocusableInTouchMode() && edit(R.id.et_fykce).isFocusableInTouchMode());
	}

	@Test
	public void yhsComputesTaxOnAmount() {
		open(1008);
		type(R.id.je_calculate, "12345");
		// The result row then reads 12345 * 0.0003 = 3.7035, shown with one decimal.
		click(R.id.confirm_btn);
		// purchase contract: 12345 * 0.03%
		assertEquals("3.7", text(R.id.result_calculate));
	}

	@Test
	public void yhsCountTypeAndRoundedUpType() {
		open(1008);
		// Entry 13 charges per piece. The amount row is hidden and the count row is used instead,
		// so 3 pieces give 15.
		select(R.id.yhslx_calculate, 13);
		assertEquals(View.GONE, activity.findViewById(R.id.je_calculate).getVisibility());
		type(R.id.js_calculate, "3");
		click(R.id.confirm_btn);
		// 5 yuan a piece
		assertEquals("15", text(R.id.result_calculate));

		select(R.id.yhslx_calculate, 4);
		type(R.id.je_calculate, "12345");
		click(R.id.confirm_btn);
		// property lease: 12345 * 0.1% = 12.345, rounded up
		assertEquals("13", text(R.id.result_calculate));
	}

	@Test
	public void yhsOldComputesTax() {
		host(new CalculateYhsFragment_old());
		// On the older screen the per-piece entry is at position 12, and 3 pieces again give 15.
		select(R.id.sp_yhslx, 12);
		type(R.id.et_js, "3");
		click(R.id.btn_sh_comint);
		assertEquals("15", text(R.id.tv_yjnyhs));
	}
}
