/*
 * Plain data holder with public fields for one organization, including its staff as a list of
 * StaffInfo items.
 */
package com.pelnoro.nsfwlib.model;

import java.util.ArrayList;

/**
 * An organization (tax office, service unit) with its staff.
 */
public final class OrganizationInfo extends BaseModel {

	public String id;

	public String address;

	public String name;

	public String duty;

	public String phone;

	public String link;

	public String imageUrl;

	public String shortName;

	public ArrayList<StaffInfo> staffList;

}
