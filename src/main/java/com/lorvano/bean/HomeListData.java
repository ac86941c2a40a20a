/*
 * List-item record with eight string properties and plain, unchecked accessors.
 */
package com.lorvano.bean;

public class HomeListData {

	private String id;
	private String title;
	private String type_product;
	/**
	 * available, rate and rate_extra are all text, so callers must parse them before comparing or
	 * summing.
	 */
	private String available;
	private String rate;
	private String rate_extra;
	/**
	 * deadline and margin_time are strings with no format fixed here, and unset ones stay null.
	 */
	private String deadline;
	private String margin_time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType_product() {
		return type_product;
	}

	public void setType_product(String type_product) {
		this.type_product = type_product;
	}

	public String getAvailable() {
		return available;
	}

	public void setAvailable(String available) {
		this.available = available;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getRate_extra() {
		return rate_extra;
	}

	public void setRate_extra(String rate_extra) {
		this.rate_extra = rate_extra;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public String getMargin_time() {
		return margin_time;
	}

	public void setMargin_time(String margin_time) {
		this.margin_time = margin_time;
	}
}
