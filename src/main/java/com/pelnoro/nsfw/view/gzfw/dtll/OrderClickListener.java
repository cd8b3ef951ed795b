/*
 * Callback that a row's button uses to hand its ScheduleItem to the screen for booking.
 */
package com.pelnoro.nsfw.view.gzfw.dtll;

import com.pelnoro.nsfw.model.ScheduleItem;

public interface OrderClickListener {
	public abstract void onOrderClick(ScheduleItem item);
}
