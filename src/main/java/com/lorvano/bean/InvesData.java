/*
 * Describes one investment row as text fields, mostly in pairs named X_name and X_value, plus
 * product name, product id and a standalone buy_tip. Every accessor is a direct read or write of
 * one field, so there is no derived state and no required call order, and a field is null until
 * its setter runs. It implements Serializable and holds only String fields, so the whole object
 * can go through Java serialization as it is.
 */
package com.lorvano.bean;

import java.io.Serializable;

/**
 * 用户中心 我的投资类型
 */
public class InvesData implements Serializable {
	
	/**
	 * Product name and id are kept as text, so comparing ids with equals treats "7" and "07" as
	 * different values.
	 */
	private String product_name;//产品名称
	private String product_id;//产品id
	/**
	 * From here on, each X_name field is paired by naming with an X_value field, but the class
	 * treats them as unrelated strings. Adding a pair means adding both fields, both accessor
	 * pairs and an entry in toString.
	 */
	private String currentAccount_name;
	private String currentAccount_value;
	private String monthAccount_name;//近30日收益
	private String monthAccount_value;
	private String seasonAccount_name;
	private String seasonAccount_value;
	private String totalProfit_name;
	private String totalProfit_value;
	private String agreement_name;
	private String agreement_value;
	private String amount_name;//金额
	private String amount_value;
	/**
	 * Start and end times are raw strings with no date parsing or ordering check, so an
	 * end_time_value earlier than start_time_value is accepted.
	 */
	private String start_time_name;
	private String start_time_value;
	private String end_time_name;
	private String end_time_value;
	/**
	 * status_value is free text; no fixed set of allowed values is enforced here.
	 */
	private String status_name;
	private String status_value;
	/**
	 * rate_value is not parsed, so "5.2" and "5.2%" are both stored unchanged.
	 */
	private String rate_name;
	private String rate_value;
	private String wait_amount_name;
	private String wait_amount_value;
	/**
	 * buy_tip has no _name partner and is left out of toString, so it never appears in the logged
	 * form of this object.
	 */
	private String buy_tip;
	public String getBuy_tip() {
		return buy_tip;
	}
	/**
	 * Setters accept null and empty strings alike and overwrite any earlier value.
	 */
	public void setBuy_tip(String buy_tip) {
		this.buy_tip = buy_tip;
	}
	public String getProduct_name() {
		return product_name;
	}
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	public String getProduct_id() {
		return product_id;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	public String getCurrentAccount_name() {
		return currentAccount_name;
	}
	public void setCurrentAccount_name(String currentAccount_name) {
		this.currentAccount_name = currentAccount_name;
	}
	public String getCurrentAccount_value() {
		return currentAccount_value;
	}
	public void setCurrentAccount_value(String currentAccount_value) {
		this.currentAccount_value = currentAccount_value;
	}
	public String getMonthAccount_name() {
		return monthAccount_name;
	}
	public void setMonthAccount_name(String monthAccount_name) {
		this.monthAccount_name = monthAccount_name;
	}
	public String getMonthAccount_value() {
		return monthAccount_value;
	}
	public void setMonthAccount_value(String monthAccount_value) {
		this.monthAccount_value = monthAccount_value;
	}
	public String getSeasonAccount_name() {
		return seasonAccount_name;
	}
	public void setSeasonAccount_name(String seasonAccount_name) {
		this.seasonAccount_name = seasonAccount_name;
	}
	public String getSeasonAccount_value() {
		return seasonAccount_value;
	}
	public void setSeasonAccount_value(String seasonAccount_value) {
		this.seasonAccount_value = seasonAccount_value;
	}
	public String getTotalProfit_name() {
		return totalProfit_name;
	}
	public void setTotalProfit_name(String totalProfit_name) {
		this.totalProfit_name = totalProfit_name;
	}
	public String getTotalProfit_value() {
		return totalProfit_value;
	}
	public void setTotalProfit_value(String totalProfit_value) {
		this.totalProfit_value = totalProfit_value;
	}
	public String getAgreement_name() {
		return agreement_name;
	}
	public void setAgreement_name(String agreement_name) {
		this.agreement_name = agreement_name;
	}
	public String getAgreement_value() {
		return agreement_value;
	}
	public void setAgreement_value(String agreement_value) {
		this.agreement_value = agreement_value;
	}
	public String getAmount_name() {
		return amount_name;
	}
	public void setAmount_name(String amount_name) {
		this.amount_name = amount_name;
	}
	public String getAmount_value() {
		return amount_value;
	}
	public void setAmount_value(String amount_value) {
		this.amount_value = amount_value;
	}
	public String getStart_time_name() {
		return start_time_name;
	}
	public void setStart_time_name(String start_time_name) {
		this.start_time_name = start_time_name;
	}
	public String getStart_time_value() {
		return start_time_value;
	}
	public void setStart_time_value(String start_time_value) {
		this.start_time_value = start_time_value;
	}
	public String getEnd_time_name() {
		return end_time_name;
	}
	public void setEnd_time_name(String end_time_name) {
		this.end_time_name = end_time_name;
	}
	public String getEnd_time_value() {
		return end_time_value;
	}
	public void setEnd_time_value(String end_time_value) {
		this.end_time_value = end_time_value;
	}
	public String getStatus_name() {
		return status_name;
	}
	public void setStatus_name(String status_name) {
		this.status_name = status_name;
	}
	public String getStatus_value() {
		return status_value;
	}
	public void setStatus_value(String status_value) {
		this.status_value = status_value;
	}
	public String getRate_name() {
		return rate_name;
	}
	public void setRate_name(String rate_name) {
		this.rate_name = rate_name;
	}
	public String getRate_value() {
		return rate_value;
	}
	public void setRate_value(String rate_value) {
		this.rate_value = rate_value;
	}
	public String getWait_amount_name() {
		return wait_amount_name;
	}
	public void setWait_amount_name(String wait_amount_name) {
		this.wait_amount_name = wait_amount_name;
	}
	public String getWait_amount_value() {
		return wait_amount_value;
	}
	public void setWait_amount_value(String wait_amount_value) {
		this.wait_amount_value = wait_amount_value;
	}
	/**
	 * Builds one line from every field except buy_tip, in declaration order. Unset fields print as
	 * null, so an object with only product_name set to "A" starts "InvesData [product_name=A,
	 * product_id=null, ...".
	 */
	@Override
	public String toString() {
		return "InvesData [product_name=" + product_name + ", product_id="
				+ product_id + ", currentAccount_name=" + currentAccount_name
				+ ", currentAccount_value=" + currentAccount_value
				+ ", monthAccount_name=" + monthAccount_name
				+ ", monthAccount_value=" + monthAccount_value
				+ ", seasonAccount_name=" + seasonAccount_name
				+ ", seasonAccount_value=" + seasonAccount_value
				+ ", totalProfit_name=" + totalProfit_name
				+ ", totalProfit_value=" + totalProfit_value
				+ ", agreement_name=" + agreement_name + ", agreement_value="
				+ agreement_value + ", amount_name=" + amount_name
				+ ", amount_value=" + amount_value + ", start_time_name="
				+ start_time_name + ", start_time_value=" + start_time_value
				+ ", end_time_name=" + end_time_name + ", end_time_value="
				+ end_time_value + ", status_name=" + status_name
				+ ", status_value=" + status_value + ", rate_name=" + rate_name
				+ ", rate_value=" + rate_value + ", wait_amount_name="
				+ wait_amount_name + ", wait_amount_value=" + wait_amount_value
				+ "]";
	}
	
	
	
	
}
