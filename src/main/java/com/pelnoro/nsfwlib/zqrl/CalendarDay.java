/*
 * Draws one day number, whose look depends on whether it is the calendar's selected day and
 * whether it has events. Selection is shared through the owning YwCalendarView's selectedDay
 * field, so at most one cell per calendar is drawn selected. setData clears that field when it
 * rebuilds.
 */
package com.pelnoro.nsfwlib.zqrl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One day cell of a YwCalendarView: the day number, in red when the day has events.
 */
public class CalendarDay extends TextView {

	private static final int SELECTED_COLOR = 0xFF3A8EE6;

	private static final int EVENT_COLOR = 0xFFE53935;

	private final YwCalendarView calendarView;

	private final boolean hasEvents;

	CalendarDay(Context context, YwCalendarView calendarView, int day, boolean hasEvents) {
		super(context);
		this.calendarView = calendarView;
		this.hasEvents = hasEvents;
		setText(String.valueOf(day));
		setGravity(Gravity.CENTER);
		if (hasEvents) {
			setTypeface(Typeface.DEFAULT_BOLD);
		}
		// Starts unselected: no background, with the text red when the day has events and dark
		// grey when it has none.
		show(false);
	}

	/**
	 * Marks this day as the selected one of its calendar and unmarks the one selected before.
	 */
	public void markSelected() {
		CalendarDay previous = calendarView.selectedDay;
		// The check skips unmarking a cell that is already the selected one; that cell is simply
		// drawn selected again.
		if (previous != null && previous != this) {
			previous.show(false);
		}
		calendarView.selectedDay = this;
		show(true);
	}

	private void show(boolean selected) {
		if (selected) {
			GradientDrawable background = new GradientDrawable();
			// Half the text size rounds the corners of the highlight around the number.
			background.setCornerRadius(getTextSize() / 2);
			background.setColor(SELECTED_COLOR);
			setBackgroundDrawable(background);
			setTextColor(Color.WHITE);
		} else {
			setBackgroundDrawable(null);
			setTextColor(hasEvents ? EVENT_COLOR : Color.DKGRAY);
		}
	}
}
