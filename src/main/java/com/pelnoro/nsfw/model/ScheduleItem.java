/*
 * One schedule entry, filled field by field by ScheduleListRequest from each JSON array element.
 */
package com.pelnoro.nsfw.model;

import com.pelnoro.nsfwlib.model.BaseModel;

import java.util.Calendar;

public final class ScheduleItem extends BaseModel {

	public String code;

	public String name;

	public String description;

	public Integer seatCount;

	public Calendar date;

    /** 是否可预约 */
    public Integer reservable;

	public String message;

}
