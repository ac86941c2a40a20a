/*
 * Record of five string properties with plain getters and setters.
 */
package com.lorvano.bean;

public class LedingsaveData {

	private String name;
	private String type;
	/**
	 * amount and deadline are text. Nothing here parses or validates them, and unset ones stay
	 * null.
	 */
	private String amount;
	private String deadline;
	private String trade_time;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public String getTrade_time() {
		return trade_time;
	}

	public void setTrade_time(String trade_time) {
		this.trade_time = trade_time;
	}
}
