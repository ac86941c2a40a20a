/*
 * Plain holder for a platform record with nine properties, each behind an unchecked getter and
 * setter.
 */
package com.lorvano.bean;

public class CurrentPlatformData {

	private String id;
	private String name;
	private String logo;
	private String company_id;
	/**
	 * alive_id is the only int property. It defaults to 0 when never set, while the string
	 * properties default to null.
	 */
	private int alive_id;
	/**
	 * last_rate is text, so any rate calculation needs to parse it first.
	 */
	private String last_rate;
	private String interest_type;
	private String status;
	/**
	 * addtime is an unformatted string, and nothing here checks or converts it.
	 */
	private String addtime;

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

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public int getAlive_id() {
		return alive_id;
	}

	public void setAlive_id(int alive_id) {
		this.alive_id = alive_id;
	}

	public String getLast_rate() {
		return last_rate;
	}

	public void setLast_rate(String last_rate) {
		this.last_rate = last_rate;
	}

	public String getInterest_type() {
		return interest_type;
	}

	public void setInterest_type(String interest_type) {
		this.interest_type = interest_type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
}
