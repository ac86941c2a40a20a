/*
 * Holds one grouped summary as plain text fields plus a list of nested RightsEntity rows. Setters
 * store exactly what they are given and getters hand it back, with no parsing, defaults or checks,
 * so every field stays null until it is set.
 */
package com.lorvano.bean;

import java.util.List;

public class BoundGroupData {
	

	private String total_amount;
	private String rate;
	private String start_amount;
	/**
	 * The list is stored and returned by reference, so changes a caller makes to it after
	 * setRights or getRights show up in this object.
	 */
	private List<RightsEntity> rights;
	public void setTotal_amount(String total_amount) {
		this.total_amount = total_amount;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public void setStart_amount(String start_amount) {
		this.start_amount = start_amount;
	}
	public void setRights(List<RightsEntity> rights) {
		this.rights = rights;
	}
	public String getTotal_amount() {
		return total_amount;
	}
	public String getRate() {
		return rate;
	}
	public String getStart_amount() {
		return start_amount;
	}
	public List<RightsEntity> getRights() {
		return rights;
	}
	public static class RightsEntity {
		private String company_name;
		private String down;
		private String total;
		private String true_rate;
		public void setDown(String down) {
			this.down = down;
		}
		public void setTrue_rate(String true_rate) {
			this.true_rate = true_rate;
		}
		public void setCompany_name(String company_name) {
			this.company_name = company_name;
		}
		public void setTotal(String total) {
			this.total = total;
		}
		public String getDown() {
			return down;
		}
		public String getTrue_rate() {
			return true_rate;
		}
		public String getCompany_name() {
			return company_name;
		}
		public String getTotal() {
			return total;
		}
		
	}
}
