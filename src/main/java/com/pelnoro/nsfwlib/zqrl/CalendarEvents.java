/*
 * Indexes NewsItems by calendar day in a map from a packed integer key to the list of that day's
 * items. add() fills the map, and YwCalendarView reads one day at a time through get().
 */
package com.pelnoro.nsfwlib.zqrl;

import com.pelnoro.nsfwlib.model.NewsItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * NewsItems grouped by the day of their time, for YwCalendarView.
 */
public class CalendarEvents {

	private final HashMap<Integer, ArrayList> days = new HashMap<Integer, ArrayList>();

	/**
	 * Files the item under the day of item.time; an item without a time is not added.
	 */
	public void add(NewsItem item) {
		if (item.time == null) {
			return;
		}
		Integer key = key(item.time.get(Calendar.YEAR), item.time.get(Calendar.MONTH),
				item.time.get(Calendar.DAY_OF_MONTH));
		ArrayList items = days.get(key);
		if (items == null) {
			items = new ArrayList();
			days.put(key, items);
		}
		items.add(item);
	}

	/**
	 * @param month 0-based, as in Calendar.MONTH
	 * @return the items of that day in the order they were added, or null when there are none
	 */
	ArrayList get(int year, int month, int day) {
		return days.get(key(year, month, day));
	}

	private static Integer key(int year, int month, int day) {
		// Month (0 to 11) and day (1 to 31) each take two decimal digits, so keys never collide:
		// year Y, month 11, day 5 gives Y * 10000 + 1105.
		return (year * 100 + month) * 100 + day;
	}
}
