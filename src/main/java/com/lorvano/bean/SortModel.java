/*
 * List entry with five string properties and a boolean, each behind a plain accessor. Compared
 * with FindPlatformData, it has icon in place of logo and sortLetters in place of pyname and
 * szmname.
 */
package com.lorvano.bean;

public class SortModel {

	private String id;
	private String name;
	private String icon;
	private String repay_day;
	private String sortLetters;
	/**
	 * The accessors are isIsExistAlive and setIsExistAlive, and the flag defaults to false.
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

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getRepay_day() {
		return repay_day;
	}

	public void setRepay_day(String repay_day) {
		this.repay_day = repay_day;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public boolean isIsExistAlive() {
		return isExistAlive;
	}

	public void setIsExistAlive(boolean isExistAlive) {
		this.isExistAlive = isExistAlive;
	}
}
