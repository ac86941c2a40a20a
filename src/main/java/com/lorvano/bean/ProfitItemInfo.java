/*
 * Record with seven string properties and plain, unchecked accessors.
 */
package com.lorvano.bean;

public class ProfitItemInfo {

	private String company_name;
	private String loan_title;
	private String pay_way;
	/**
	 * amount and rate are text, so they need parsing before any arithmetic.
	 */
	private String amount;
	/**
	 * period and period_type are separate string properties, and nothing here links or checks the
	 * two.
	 */
	private String period;
	private String period_type;
	private String rate;

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getLoan_title() {
		return loan_title;
	}

	public void setLoan_title(String loan_title) {
		this.loan_title = loan_title;
	}

	public String getPay_way() {
		return pay_way;
	}

	public void setPay_way(String pay_way) {
		this.pay_way = pay_way;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getPeriod_type() {
		return period_type;
	}

	public void setPeriod_type(String period_type) {
		this.period_type = period_type;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}
}
