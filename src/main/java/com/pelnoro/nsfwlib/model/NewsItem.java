/*
 * Plain data holder with public fields for one news item; its time is kept as a Calendar.
 */
package com.pelnoro.nsfwlib.model;

import java.util.Calendar;

/**
 * A news item.
 */
public final class NewsItem extends BaseModel {

	public String id;

	public String title;

	public String content;

	public String summary;

	/** The publication time. */
	public Calendar time;

	public String type;

}
