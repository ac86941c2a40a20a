/*
 * Platform record with six string properties and one boolean, each behind a plain getter and
 * setter.
 */
package com.lorvano.bean;

public class FindPlatformData {

	private String id;
	private String name;
	private String logo;
	private String repay_day;
	private String pyname;
	private String szmname;
	/**
	 * The boolean's accessors are isIsExistAlive and setIsExistAlive, so JavaBeans introspection
	 * sees a property named isExistAlive. It defaults to false when never set.
	 */
	private boolean isExistAlive;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getRepay_day() {
		return repay_day;
	}

	public void setRepay_day(String repay_day) {
		this.repay_day = repay_day;
	}

	public String getPyname() {
		return pyname;
	}

	public void setPyname(String pyname) {
		this.pyname = pyname;
	}

	public String getSzmname() {
		return szmname;
	}

	public void setSzmname(String szmname) {
		this.szmname = szmname;
	}

	public boolean isIsExistAlive() {
		return isExistAlive;
	}

	public void setIsExistAlive(boolean isExistAlive) {
		this.isExistAlive = isExistAlive;
	}
}
