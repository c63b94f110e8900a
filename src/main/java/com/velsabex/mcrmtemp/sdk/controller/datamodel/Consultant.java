/*
 * Describes one contact person with name, sex, avatar, contact, rolesName and remark as Strings;
 * being Serializable, instances can be written with Java serialization, for example as a Bundle or
 * Intent extra.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

import java.io.Serializable;

public class Consultant implements Serializable {
	/**
	 * Fixed version id, so serialized data stays readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String name;
	private String sex;
	private String avatar;
	private String contact;
	private String rolesName;
	private String remark;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getRolesName() {
		return rolesName;
	}

	public void setRolesName(String rolesName) {
		this.rolesName = rolesName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
