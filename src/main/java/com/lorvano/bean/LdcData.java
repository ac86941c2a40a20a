/*
 * Holds one display record as thirty String fields covering amounts, counts, dates, status and
 * label text. Every getter returns its field and every setter overwrites it, with no validation,
 * conversion or cross-field check, so the object is only as consistent as whoever fills it.
 * toString dumps every field for logging.
 */
package com.lorvano.bean;

/**
 * 流动宝  聚灵猫 聚缘猫
 */
public class LdcData {

	private String id;//*id
	private String name;//*项目名称
	/**
	 * Amount, collected total and backer count are strings, so no progress ratio is computed here.
	 * A caller working out collected over amount, e.g. 2500 of 10000 giving 25%, must parse both
	 * first and handle null or non-numeric text.
	 */
	private String amount;//*项目金额
	private String collected;//*当前筹款总额
	private String backed;//*当前支持人数

	/**
	 * deadline is stored as given and is never recomputed from end_time, so the two can disagree
	 * if only one is updated.
	 */
	private String deadline;//*筹款剩余天数

	private String organizations;//标签 投资范围

	private String add_time;//*项目添加时间
	private String start_time;//*项目开始时间
	private String end_time;//*项目结束时间

	/**
	 * status and status_name are separate fields set independently, so updating one does not
	 * change the other.
	 */
	private String status;//*项目状态

	private String loan_num;//产品项目数（流动宝）
	/**
	 * loan_ids is one String, not a collection. The class does no splitting or counting, and
	 * nothing ties it to loan_num.
	 */
	private String loan_ids;//项目id
	private String rate;//*年化利率

	private String pickup;//提货日期
	private String rate_time;
	/**
	 * rights here is a single String, unlike the list of entries held under the same name in
	 * BoundGroupData.
	 */
	private String rights;//权益
	private String item_name;//项目名称

	/**
	 * profit, wait_amount and available are text rather than numbers, so a blank or null value is
	 * accepted as it is.
	 */
	private String profit;//*累计收益
	private String wait_amount;//*待收金额
	private String available;//*可投资金额
	private String tyq_mat_interest_name;//起止日期
	private String tyq_mat_interest_value;

	/**
	 * None of the _name fields from here is derived from a matching data field such as rate or
	 * wait_amount.
	 */
	private String account_name;
	private String rate_name;
	private String wait_name;
	private String start_name;
	private String end_name;
	private String status_name;//*项目状态文字信息

	/**
	 * item_id is separate from id and from loan_ids, and no method here relates them.
	 */
	private String item_id;//项目id

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCollected() {
		return collected;
	}

	public void setCollected(String collected) {
		this.collected = collected;
	}

	public String getBacked() {
		return backed;
	}

	public void setBacked(String backed) {
		this.backed = backed;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public String getOrganizations() {
		return organizations;
	}

	public void setOrganizations(String organizations) {
		this.organizations = organizations;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLoan_num() {
		return loan_num;
	}

	public void setLoan_num(String loan_num) {
		this.loan_num = loan_num;
	}

	public String getLoan_ids() {
		return loan_ids;
	}

	public void setLoan_ids(String loan_ids) {
		this.loan_ids = loan_ids;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getPickup() {
		return pickup;
	}

	public void setPickup(String pickup) {
		this.pickup = pickup;
	}

	public String getRate_time() {
		return rate_time;
	}

	public void setRate_time(String rate_time) {
		this.rate_time = rate_time;
	}

	public String getRights() {
		return rights;
	}

	public void setRights(String rights) {
		this.rights = rights;
	}

	public String getItem_name() {
		return item_name;
	}

	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	public String getProfit() {
		return profit;
	}

	public void setProfit(String profit) {
		this.profit = profit;
	}

	public String getWait_amount() {
		return wait_amount;
	}

	public void setWait_amount(String wait_amount) {
		this.wait_amount = wait_amount;
	}

	public String getAvailable() {
		return available;
	}

	public void setAvailable(String available) {
		this.available = available;
	}

	public String getTyq_mat_interest_name() {
		return tyq_mat_interest_name;
	}

	public void setTyq_mat_interest_name(String tyq_mat_interest_name) {
		this.tyq_mat_interest_name = tyq_mat_interest_name;
	}

	public String getTyq_mat_interest_value() {
		return tyq_mat_interest_value;
	}

	public void setTyq_mat_interest_value(String tyq_mat_interest_value) {
		this.tyq_mat_interest_value = tyq_mat_interest_value;
	}

	public String getAccount_name() {
		return account_name;
	}

	public void setAccount_name(String account_name) {
		this.account_name = account_name;
	}

	public String getRate_name() {
		return rate_name;
	}

	public void setRate_name(String rate_name) {
		this.rate_name = rate_name;
	}

	public String getWait_name() {
		return wait_name;
	}

	public void setWait_name(String wait_name) {
		this.wait_name = wait_name;
	}

	public String getStart_name() {
		return start_name;
	}

	public void setStart_name(String start_name) {
		this.start_name = start_name;
	}

	public String getEnd_name() {
		return end_name;
	}

	public void setEnd_name(String end_name) {
		this.end_name = end_name;
	}

	public String getStatus_name() {
		return status_name;
	}

	public void setStatus_name(String status_name) {
		this.status_name = status_name;
	}

	public String getItem_id() {
		return item_id;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	/**
	 * Prints all thirty fields in declaration order, with null for any field not set. Each new
	 * field has to be added here by hand to show up.
	 */
	@Override
	public String toString() {
		return "LdcData [id=" + id + ", name=" + name + ", amount=" + amount
				+ ", collected=" + collected + ", backed=" + backed
				+ ", deadline=" + deadline + ", organizations="
				+ organizations + ", add_time=" + add_time + ", start_time="
				+ start_time + ", end_time=" + end_time + ", status=" + status
				+ ", loan_num=" + loan_num + ", loan_ids=" + loan_ids
				+ ", rate=" + rate + ", pickup=" + pickup + ", rate_time="
				+ rate_time + ", rights=" + rights + ", item_name=" + item_name
				+ ", profit=" + profit + ", wait_amount=" + wait_amount
				+ ", available=" + available + ", tyq_mat_interest_name="
				+ tyq_mat_interest_name + ", tyq_mat_interest_value="
				+ tyq_mat_interest_value + ", account_name=" + account_name
				+ ", rate_name=" + rate_name + ", wait_name=" + wait_name
				+ ", start_name=" + start_name + ", end_name=" + end_name
				+ ", status_name=" + status_name + ", item_id=" + item_id + "]";
	}


}
