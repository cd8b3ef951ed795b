package com.pelnoro.nsfwlib.zqrl;

import java.util.ArrayList;

/**
 * Told when a day of a YwCalendarView is tapped.
 */
public interface OnDayClickListener {

	/**
	 * @param day the tapped day
	 * @param events the NewsItems of that day; null when it has none
	 */
	void onDayClick(CalendarDay day, ArrayList events);
}
