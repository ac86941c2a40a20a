/*
 * Holds a uname and an amount, both as strings, with plain accessors and no checks.
 */
package com.lorvano.bean;

public class InviteData {

	private String uname;
	private String amount;

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
