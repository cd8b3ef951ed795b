/*
 * A model carrying a single string value on top of BaseModel.
 */
package com.pelnoro.nsfw.model;

import com.pelnoro.nsfwlib.model.BaseModel;

public final class SimpleItem extends BaseModel {

	public String value;

}
