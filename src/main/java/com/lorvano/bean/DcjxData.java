/*
 * Holds one record of seven string properties with plain accessors; none of them are parsed or
 * checked.
 */
package com.lorvano.bean;

public class DcjxData {

	private String id;
	private String uid;
	/**
	 * yearFit and inputNum are strings too, so a caller must parse them for numeric use.
	 */
	private String yearFit;
	private String inputNum;
	/**
	 * startTime and endTime are free text, and no order between them is enforced.
	 */
	private String startTime;
	private String endTime;
	private String action;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getYearFit() {
		return yearFit;
	}

	public void setYearFit(String yearFit) {
		this.yearFit = yearFit;
	}

	public String getInputNum() {
		return inputNum;
	}

	public void setInputNum(String inputNum) {
		this.inputNum = inputNum;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}
}
