/*
 * Pairs a public_date with a rate, both stored as strings, behind plain getters and setters.
 */
package com.lorvano.bean;

public class HistoryProfit {

	private String public_date;
	private String rate;

	public String getPublic_date() {
		return public_date;
	}

	public void setPublic_date(String public_date) {
		this.public_date = public_date;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}
}
