/*
 * Computes a tax from a type chosen in a spinner and either an amount or a count typed by the
 * user, then shows it in a result label. setupViews binds the custom widgets and registers this
 * fragment as the spinner's selection callback and the confirm button's click handler. onSelected
 * swaps which input is visible and resets both inputs and the result. onClick checks both inputs,
 * multiplies by a per-type rate and rounds the result for display. The hidden field is parsed as
 * well, so it needs a numeric value such as the 0.00 or 0 that onSelected writes.
 */
package com.pelnoro.nsfw.view.bsfw;

import android.graphics.Color;
import android.text.Html;
import android.text.InputType;
import android.view.View;

import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfw.view.bsfw.ui.CalculateEt;
import com.pelnoro.nsfw.view.bsfw.ui.CalculateLabel;
import com.pelnoro.nsfw.view.bsfw.ui.CalculateResettable;
import com.pelnoro.nsfw.view.bsfw.ui.CalculateSpinner;
import com.pelnoro.nsfwlib.base.BaseFragment;
import com.pelnoro.ui.AlertHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import wyp.library.util.StringUtil;

public class CalculateYhsFragment extends BaseFragment implements View.OnClickListener,
		CalculateResettable {
	public final static String TAG = CalculateYhsFragment.class.getSimpleName();

	private CalculateSpinner typeSpinner;
	private CalculateEt amountEt,countEt;
	private CalculateLabel resultLabel;

	@Override
	public Object createView() {
		return R.layout.calculate_yhs_fragment;
	}

	@Override
	public void setupViews() {
		setTitle("");

		typeSpinner = (CalculateSpinner)findView(R.id.yhslx_calculate);
		// Passing this as the listener makes onSelected run on each type change, and the positions
		// it tests are indexes into the sp_yhslx array.
		typeSpinner.setItems(this, "", getResources().getStringArray(R.array.sp_yhslx));

		amountEt = (CalculateEt)findView(R.id.je_calculate);
		// The amount field accepts decimals, while the count field below accepts whole numbers
		// only.
		amountEt.setContent("", "", "", "", InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
		amountEt.lineView.setVisibility(View.GONE);

		countEt = (CalculateEt)findView(R.id.js_calculate);
		countEt.setContent("", "", "", "", InputType.TYPE_CLASS_NUMBER);
		countEt.lineView.setVisibility(View.GONE);

		resultLabel = (CalculateLabel)findView(R.id.result_calculate);
		resultLabel.setTexts("", "");
		resultLabel.lineView.setVisibility(View.GONE);

		findView(R.id.confirm_btn).setOnClickListener(this);
	}

	@Override
	public void onSelected(int position) {
		// types 12 and 13 are charged per piece, all others by amount
		if (position == 12 || position == 13) {
			countEt.setVisibility(View.VISIBLE);
			amountEt.setVisibility(View.GONE);
		} else {
			countEt.setVisibility(View.GONE);
			amountEt.setVisibility(View.VISIBLE);
		}
		// Both fields are reset, not just the visible one, because onClick parses both and would
		// stop on a blank hidden field.
		amountEt.centerEdit.setText("0.00");
		countEt.centerEdit.setText("0");
		resultLabel.rightView.setText("");
	}

	@Override
	public void onClick(View v) {
		int posNow = typeSpinner.getSelectedPosition(); 

		BigDecimal amount  =  new BigDecimal("0.00");
		try {
			String tmp = StringUtil.normalize(amountEt.centerEdit.getText().toString());
			// Double.parseDouble is only a format check here: its result is dropped, and a failure
			// lands in the catch, which marks the field and ends the click.
			Double.parseDouble(tmp);
			amount = new BigDecimal(tmp);
		} catch (Exception e) {
			amountEt.centerEdit.setError(Html.fromHtml(""));
			amountEt.centerEdit.requestFocus();
			return;
		}

		BigDecimal count  =  new BigDecimal("0");
		try {
			String tmp = StringUtil.normalize(countEt.centerEdit.getText().toString());
			// Integer.parseInt rejects a count with a fraction or one outside int range, such as
			// 2.5, before BigDecimal would accept it.
			Integer.parseInt(tmp);
			count = new BigDecimal(tmp);
		} catch (Exception e) {
			countEt.centerEdit.setError(Html.fromHtml(""));
			countEt.centerEdit.requestFocus();
			return;
		}

		BigDecimal tax  =  new BigDecimal("0");

		// BigDecimal keeps the product exact. For example, amount 12345.67 at position 0 gives
		// 12345.67 × 0.0003 = 3.703701. Positions not listed in the cases leave tax at 0.
		switch(posNow){
		case	0	:
		case	3	:
		case	9	:
			tax = amount.multiply(new BigDecimal("0.0003"));
			break;
		case	1	:
		case	2	:
		case	5	:
		case	7	:
		case	10	:
		case	11	:
			tax = amount.multiply(new BigDecimal("0.0005"));
			break;
		case	4	:
		case	6	:
		case	8	:
		case	14	:
			tax = amount.multiply(new BigDecimal("0.001"));
			break;
		case	12	:
		case	13	:
			// Count-based types ignore the amount field: a count of 3 gives 3 × 5 = 15.
			tax = count.multiply( new BigDecimal("5"));

		}
		// A negative result can only come from a negative input, since every rate is positive. It
		// shows an alert, paints the result red, and the result text is cleared below.
		if (tax.compareTo(new BigDecimal("0"))==-1) {
			AlertHelper.prepare(hostActivity, -1, null);
			AlertHelper.show( "",
					"",
					"");
			resultLabel.rightView.setTextColor(Color.RED);
		} else {
			resultLabel.rightView.setTextColor(hostActivity.getResources().getColor(R.color.main_color));
		}
		if (tax.compareTo(new BigDecimal("0"))==-1) {
			resultLabel.rightView.setText("");
		} else {
			// Position 4 rounds up to a whole number, so 3.2 becomes 4. All other types round half
			// up to one decimal, so 3.703701 becomes 3.7. Their pattern adds grouping separators,
			// so 1234567.8 shows as 1,234,567.8.
			if(4==posNow){
				tax = tax.setScale(0,BigDecimal.ROUND_UP);
				resultLabel.rightView.setText(new DecimalFormat("").format(tax));
			}else{
				tax = tax.setScale(1, BigDecimal.ROUND_HALF_UP);
				resultLabel.rightView.setText(new DecimalFormat("###,###,###.#").format(tax));
			}
		}
	}
}
