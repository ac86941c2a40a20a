/*
 * Holds one platform entry for display: an id, a name, a logo string, three Name/Value pairs for
 * amount, proportion and rate, and own_type. All are unconverted strings that stay null until they
 * are set.
 */
package com.lorvano.bean;

/**
 * 平台信息 网贷之家
 */
public class PlatformData {
	
	
	private String id;
	private String Name;
	/**
	 * Logo is kept as whatever string is given; the class does not load, check or resolve it.
	 */
	private String Logo;
	private String AmountName;
	private String AmountValue;
	private String ProportionName;
	private String ProportionValue;
	private String RateName;
	private String RateValue;
	private String own_type;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		// Parameter and field differ only by case, so the unqualified assignment reaches the
		// field. The other capitalized setters rely on the same rule.
		Name = name;
	}
	public String getLogo() {
		return Logo;
	}
	public void setLogo(String logo) {
		Logo = logo;
	}
	public String getAmountName() {
		return AmountName;
	}
	public void setAmountName(String amountName) {
		AmountName = amountName;
	}
	public String getAmountValue() {
		return AmountValue;
	}
	public void setAmountValue(String amountValue) {
		AmountValue = amountValue;
	}
	public String getProportionName() {
		return ProportionName;
	}
	public void setProportionName(String proportionName) {
		ProportionName = proportionName;
	}
	public String getProportionValue() {
		return ProportionValue;
	}
	public void setProportionValue(String proportionValue) {
		ProportionValue = proportionValue;
	}
	public String getRateName() {
		return RateName;
	}
	public void setRateName(String rateName) {
		RateName = rateName;
	}
	public String getRateValue() {
		return RateValue;
	}
	public void setRateValue(String rateValue) {
		RateValue = rateValue;
	}
	public String getOwn_type() {
		return own_type;
	}
	public void setOwn_type(String own_type) {
		this.own_type = own_type;
	}
	/**
	 * Lists all ten fields, with null for unset ones, e.g. an entry with only id "1" prints
	 * "PlatformData [id=1, Name=null, ...".
	 */
	@Override
	public String toString() {
		return "PlatformData [id=" + id + ", Name=" + Name + ", Logo=" + Logo
				+ ", AmountName=" + AmountName + ", AmountValue="
				+ AmountValue + ", ProportionName=" + ProportionName
				+ ", ProportionValue=" + ProportionValue + ", RateName="
				+ RateName + ", RateValue=" + RateValue + ", own_type="
				+ own_type + "]";
	}
	
	

}
