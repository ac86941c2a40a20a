/*
 * Holds five string properties with plain accessors.
 */
package com.lorvano.bean;

public class RateAddRateData {

	private String type;
	private String action;
	/**
	 * rights is a single string, not a list; any structure inside it is left to the caller.
	 */
	private String rights;
	/**
	 * start_time and end_time are unchecked text, and no order between them is enforced.
	 */
	private String start_time;
	private String end_time;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getRights() {
		return rights;
	}

	public void setRights(String rights) {
		this.rights = rights;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
}
