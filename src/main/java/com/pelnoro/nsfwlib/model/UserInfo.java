/*
 * Plain public-field holder for a user's taxpayer id, phone and name.
 */
package com.pelnoro.nsfwlib.model;

/**
 * The logged-in user.
 */
public final class UserInfo extends BaseModel {

	/** 纳税人识别号 */
	public String taxpayerId;

	public String phone;

	public String name;

}
