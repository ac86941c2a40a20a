/*
 * Pairs a float profit amount with its time as text. Profit defaults to 0.0 rather than null, so
 * an unset profit can't be told apart from a real zero.
 */
package com.lorvano.bean;

public class QueryBenefitData {
	private float profit;//收益金额
	private String pr_time;//收益时间
	
	
	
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



	@Override
	public String toString() {
		return "QueryBenefitData [profit=" + profit + ", pr_time=" + pr_time
				+ "]";
	}
}
