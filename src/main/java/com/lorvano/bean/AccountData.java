/*
 * Mutable holder for one account record with seven string properties. Each has a plain getter and
 * setter with no checks, so nulls pass straight through.
 */
package com.lorvano.bean;

public class AccountData {

	private String id;
	/**
	 * amount is stored as text; a caller must parse it before doing any arithmetic.
	 */
	private String amount;
	private String status;
	private String status_desc;
	/**
	 * trade_time is also a plain string, and no date format is enforced here.
	 */
	private String trade_time;
	private String type_amount_pre;
	private String type_desc;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus_desc() {
		return status_desc;
	}

	public void setStatus_desc(String status_desc) {
		this.status_desc = status_desc;
	}

	public String getTrade_time() {
		return trade_time;
	}

	public void setTrade_time(String trade_time) {
		this.trade_time = trade_time;
	}

	public String getType_amount_pre() {
		return type_amount_pre;
	}

	public void setType_amount_pre(String type_amount_pre) {
		this.type_amount_pre = type_amount_pre;
	}

	public String getType_desc() {
		return type_desc;
	}

	public void setType_desc(String type_desc) {
		this.type_desc = type_desc;
	}
}
