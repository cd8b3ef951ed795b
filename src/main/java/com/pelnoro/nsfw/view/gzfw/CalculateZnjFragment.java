/*
 * A late-fee calculator screen. It wires two CalculateCalendar rows (a start date and a payment
 * date), an amount field and two result labels from its layout. The confirm button runs onClick,
 * which parses the amount and counts the whole days between the two dates. It then computes amount
 * × days × 0.0005, rounded to one decimal place. The day count and the fee are written into the
 * right views of the two labels.
 */
package com.pelnoro.nsfw.view.gzfw;

import android.text.Html;
import android.text.InputType;
import android.text.format.DateUtils;
import android.view.View;

import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfw.view.bsfw.ui.CalculateCalendar;
import com.pelnoro.nsfw.view.bsfw.ui.CalculateEt;
import com.pelnoro.nsfw.view.bsfw.ui.CalculateLabel;
import com.pelnoro.nsfwlib.base.BaseFragment;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import wyp.library.util.DateUtil;
import wyp.library.util.StringUtil;

public class CalculateZnjFragment extends BaseFragment implements View.OnClickListener {

	private CalculateCalendar startCalendar;
	private CalculateCalendar endCalendar;
	// 本金
	private CalculateEt amountField;

	private CalculateLabel dayCountLabel;
	private CalculateLabel feeLabel;
	

	@Override
	public final Object createView() {
		return R.layout.calculate_znj_fragment;
	}
	
	@Override
	public final void setupViews() {
		super.setTitle("");
		this.startCalendar = (CalculateCalendar)super.findView(R.id.skxjqx_calculate);
		this.startCalendar.setLeftText("");
		
		this.endCalendar = (CalculateCalendar)super.findView(R.id.skjnrq_calculate);
		this.endCalendar.setLeftText("税款缴纳日期");
		
		this.amountField = (CalculateEt)super.findView(R.id.je_calculate);
		this.amountField.setContent("", "", "", "", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		this.amountField.lineView.setVisibility(View.GONE);
		
		this.dayCountLabel = (CalculateLabel)super.findView(R.id.znts_calculate);
		this.dayCountLabel.setTexts("", "");
		
		this.feeLabel = (CalculateLabel)super.findView(R.id.znj_calculate);
		this.feeLabel.setTexts("", "");
		this.feeLabel.lineView.setVisibility(View.GONE);
		
		super.findView(R.id.confirm_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// This placeholder is replaced by the parsed amount whenever parsing succeeds.
		BigDecimal amount = new BigDecimal("0.00");
		try {
			String str = StringUtil.normalize(this.amountField.centerEdit.getText().toString());
			// Any parse failure, such as empty or non-numeric text, goes to the catch. The catch
			// marks the field with an error, focuses it and returns without touching the result
			// labels.
			Double.parseDouble(str);
			amount = new BigDecimal(str);
		} catch (Exception e) {
			this.amountField.centerEdit.setError(Html.fromHtml("<font color='#ff0000'> 请输入正确的金额</font>"));
			this.amountField.centerEdit.requestFocus();
			return;
		}
		
		// The time is cleared again before subtracting, so the difference in milliseconds covers
		// whole days.
		DateUtil.clearTime(startCalendar.calendar);
		DateUtil.clearTime(endCalendar.calendar);
		long diff = endCalendar.calendar.getTimeInMillis() - startCalendar.calendar.getTimeInMillis();
		// Integer division drops any remainder. For example, 864000000 ms / 86400000 gives 10
		// days.
		int day = (int)(diff / DateUtils.DAY_IN_MILLIS);
		// A payment date earlier than the start date gives a negative count. It is clamped to 0,
		// so the fee becomes 0.0.
		if (day <= 0) {
			day = 0;
		}
		
		this.dayCountLabel.rightView.setText(day + "");
		
		// 按日万分之五计算
		BigDecimal fee = amount.multiply(new BigDecimal(String.valueOf(day)).multiply(new BigDecimal("0.0005"))).setScale(1, BigDecimal.ROUND_HALF_UP);
		this.feeLabel.rightView.setText(new DecimalFormat("").format(fee));
		
	}

}
