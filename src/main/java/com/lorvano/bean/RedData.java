/*
 * Holds up_amount and user_amount as strings with plain accessors. Neither is parsed, and an unset
 * value is null.
 */
package com.lorvano.bean;

public class RedData {

	private String up_amount;
	private String user_amount;

	public String getUp_amount() {
		return up_amount;
	}

	public void setUp_amount(String up_amount) {
		this.up_amount = up_amount;
	}

	public String getUser_amount() {
		return user_amount;
	}

	public void setUser_amount(String user_amount) {
		this.user_amount = user_amount;
	}
}
