/*
 * A labeled date row: it inflates a layout holding a text label, a button and a divider line, and
 * keeps a Calendar that starts at today with its time cleared, shown on the button as yyyy-MM-dd.
 * Clicking the button opens a DatePickerDialog seeded from that calendar. The picked date is
 * written back into the calendar and onto the button text. Callers read the public calendar field
 * to get the current choice.
 */
package com.pelnoro.nsfw.view.bsfw.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnoro.nsfw.bj.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import wyp.library.util.DateUtil;
import wyp.library.util.StringUtil;

public class CalculateCalendar extends RelativeLayout implements DatePickerDialog.OnDateSetListener, View.OnClickListener {
	/**
	 * Static, so every instance shares it. Here it is used only from initView and onDateSet, both
	 * on the UI thread.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	public Button rightButton;
	public TextView leftView; 

	public View lineView;
	
	/**
	 * Holds the chosen day. It is public so other code can read it and compute day differences.
	 */
	public Calendar calendar;
	
	/**
	 * Created on the first click and then reused, so its initial date comes from the calendar at
	 * that first click.
	 */
	private DatePickerDialog datePickerDialog;
	
	
	public CalculateCalendar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public CalculateCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CalculateCalendar(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context) {
		this.calendar = Calendar.getInstance();
		// Zeroing the time of day means two rows built this way differ by a whole number of days.
		DateUtil.clearTime(calendar);
		
		LayoutInflater.from(context).inflate(R.layout.yw_calculate_calendar, this, true);
		this.leftView = (TextView)super.findViewById(R.id.left_view); 
		this.rightButton = (Button)super.findViewById(R.id.right_view); 
		rightButton.setOnClickListener(this);
		rightButton.setText(dateFormat.format(calendar.getTime()));
		this.lineView = super.findViewById(R.id.line);
	
	}
	
	public final void setLeftText(String text) {
		if (StringUtil.isNotEmpty(text)) {
			this.leftView.setText(text);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == this.rightButton) {
			if (this.datePickerDialog == null) {
				this.datePickerDialog = new DatePickerDialog(this.getContext(), this, 
						calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			}
			this.datePickerDialog.show();
		}
	}
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Only year, month and day change, so the zeroed time from initView is kept.
		calendar.set(year, monthOfYear, dayOfMonth);
		rightButton.setText(dateFormat.format(calendar.getTime()));
	}
}
