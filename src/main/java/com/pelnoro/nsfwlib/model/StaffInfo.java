/*
 * Plain data holder; companyId links a staff member to an OrganizationInfo id.
 */
package com.pelnoro.nsfwlib.model;

/**
 * A staff member of an organization.
 */
public final class StaffInfo extends BaseModel {

	public String id;

	/** The id of the organization the staff member belongs to. */
	public String companyId;

	public String name;

	public String phone;

	public String remark;

}
