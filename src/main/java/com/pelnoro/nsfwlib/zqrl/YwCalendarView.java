/*
 * Rebuilds all of its content on each setData call. A title row and a week-day row come first,
 * then the month's cells, seven per row, padded with blank Views before the 1st and after the last
 * day. Each day cell gets that day's event list once, when it is built, and passes it on when
 * tapped. Selection is kept in selectedDay, which CalendarDay updates.
 */
package com.pelnoro.nsfwlib.zqrl;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import wyp.library.util.DensityUtil;

/**
 * A month calendar: the month as a title, the week-day names, then one row per week of
 * CalendarDay cells (weeks start on Sunday). Days with events are marked; a tap on a day is
 * reported to onDayClickListener with that day's events.
 */
public class YwCalendarView extends LinearLayout {

	private static final String[] WEEK_DAYS = { "日", "一", "二", "三", "四", "五", "六" };

	public OnDayClickListener onDayClickListener;

	/**
	 * The day last marked by CalendarDay.markSelected.
	 */
	CalendarDay selectedDay;

	public YwCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/**
	 * Shows the month that contains month, marking the days that have events.
	 *
	 * @param events the events to show; null for none
	 */
	public void setData(Calendar month, final CalendarEvents events) {
		removeAllViews();
		// The old cells are gone, so a selection left from the previous month is cleared.
		selectedDay = null;
		Context context = getContext();
		int rowHeight = DensityUtil.dipToPx(context, 40);

		final int year = month.get(Calendar.YEAR);
		final int monthIndex = month.get(Calendar.MONTH);

		TextView title = new TextView(context);
		title.setText(year + "年" + (monthIndex + 1) + "月");
		title.setGravity(Gravity.CENTER);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		title.setTextColor(Color.BLACK);
		addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));

		LinearLayout weekRow = newRow(rowHeight);
		for (String weekDay : WEEK_DAYS) {
			TextView name = new TextView(context);
			name.setText(weekDay);
			name.setGravity(Gravity.CENTER);
			name.setTextColor(Color.GRAY);
			weekRow.addView(name, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}

		Calendar first = Calendar.getInstance();
		// clear() drops the current time fields, so the value is exactly the 1st at midnight
		// rather than the 1st at the current time of day.
		first.clear();
		first.set(year, monthIndex, 1);
		// Empty cells before the 1st: 0 when the month starts on a Sunday.
		int offset = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int dayCount = first.getActualMaximum(Calendar.DAY_OF_MONTH);

		LinearLayout row = null;
		// Cells are rounded up to full weeks: an offset of 3 and 31 days give (3 + 31 + 6) / 7 = 5
		// rows, or 35 cells, with one blank cell at the end.
		int cells = ((offset + dayCount + 6) / 7) * 7;
		for (int cell = 0; cell < cells; cell++) {
			if (cell % 7 == 0) {
				row = newRow(rowHeight);
			}
			// The day is the cell index minus the offset, counted from 1: with an offset of 3,
			// cell 3 is day 1 and cells 0 to 2 are blank.
			final int day = cell - offset + 1;
			View view;
			if (day < 1 || day > dayCount) {
				view = new View(context);
			} else {
				final ArrayList dayEvents = events == null ? null
						: events.get(year, monthIndex, day);
				final CalendarDay calendarDay = new CalendarDay(context, this, day,
						dayEvents != null);
				calendarDay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onDayClickListener != null) {
							onDayClickListener.onDayClick(calendarDay, dayEvents);
						}
					}
				});
				view = calendarDay;
			}
			// Width 0 with weight 1 splits each row into seven equal columns, blank cells
			// included, so the days stay under their week-day names.
			row.addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
	}

	private LinearLayout newRow(int height) {
		LinearLayout row = new LinearLayout(getContext());
		row.setOrientation(HORIZONTAL);
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, height));
		return row;
	}
}
