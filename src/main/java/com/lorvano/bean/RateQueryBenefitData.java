/*
 * Adds a type string to the float profit and text time also held by QueryBenefitData. The two
 * classes are unrelated types.
 */
package com.lorvano.bean;

public class RateQueryBenefitData {
	/**
	 * As a float, 12345678.9 is stored as 12345679, and toString prints it as 1.2345679E7.
	 */
	private float profit;//收益金额
	private String pr_time;//收益时间
	private String type;//涨息

	public float getProfit() {
		return profit;
	}

	public void setProfit(float profit) {
		this.profit = profit;
	}

	public String getPr_time() {
		return pr_time;
	}

	public void setPr_time(String pr_time) {
		this.pr_time = pr_time;
	}

	
	
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "RateQueryBenefitData [profit=" + profit + ", pr_time="
				+ pr_time + ", type=" + type + "]";
	}


}
