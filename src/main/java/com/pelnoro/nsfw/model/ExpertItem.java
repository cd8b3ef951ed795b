/*
 * Plain data holder for one bookable expert: its identity, specialty, booking date range, morning
 * and afternoon hours, and its booked and maximum counts.
 */
package com.pelnoro.nsfw.model;

import com.pelnoro.nsfwlib.model.BaseModel;

/**
 * An expert who can be booked (专家预约).
 */
public final class ExpertItem extends BaseModel {

	public int id;

	public String name;

	/** The expert's specialty. */
	public String title;

	public String startDate;

	public String endDate;

	/** The morning hours, "HH:mm:ss-HH:mm:ss". */
	public String morningTime;

	/** The afternoon hours, "HH:mm:ss-HH:mm:ss". */
	public String afternoonTime;

	public int bookedCount;

	public int maxCount;

}
