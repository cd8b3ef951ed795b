/*
 * Plain holder of a category's id, name and time, all public fields.
 */
package com.pelnoro.nsfwlib.model;

import java.util.Calendar;

/**
 * A category of news.
 */
public final class CategoryItem extends BaseModel {

	/** The category id; also the request code of the category's news list. */
	public String id;

	public String name;

	public Calendar time;

}
