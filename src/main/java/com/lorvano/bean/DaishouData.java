/*
 * Carries one display record as fourteen independent text fields, mostly paired by name such as
 * AmountName with AmountValue. Nothing links a pair except naming, so filling one half never fills
 * the other.
 */
package com.lorvano.bean;

/**
 * 代收类展示测试
 */
public class DaishouData {
	private String id;
	private String companyName;
	private String company_id;
	private String title;
	/**
	 * The Name/Value pairs from here down are plain strings with no numeric or date parsing, so
	 * the class does no formatting: what is set is exactly what the getter returns and toString
	 * prints.
	 */
	private String AmountGainName;
	private String AmountGainValue;
	private String DateName;
	private String DateValue;
	private String AmountName;
	private String AmountValue;
	private String PeriodName;
	private String PeriodValue;
	private String GainName;
	private String GainValue;
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getCompany_id() {
		return company_id;
	}
	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAmountGainName() {
		return AmountGainName;
	}
	/**
	 * The parameter differs from the field only in its first letter. Java is case-sensitive, so
	 * this assignment reaches the field without this, and every setter of a capitalized field
	 * below relies on the same rule.
	 */
	public void setAmountGainName(String amountGainName) {
		AmountGainName = amountGainName;
	}
	public String getAmountGainValue() {
		return AmountGainValue;
	}
	public void setAmountGainValue(String amountGainValue) {
		AmountGainValue = amountGainValue;
	}
	public String getDateName() {
		return DateName;
	}
	public void setDateName(String dateName) {
		DateName = dateName;
	}
	public String getDateValue() {
		return DateValue;
	}
	public void setDateValue(String dateValue) {
		DateValue = dateValue;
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
	public String getPeriodName() {
		return PeriodName;
	}
	public void setPeriodName(String periodName) {
		PeriodName = periodName;
	}
	public String getPeriodValue() {
		return PeriodValue;
	}
	public void setPeriodValue(String periodValue) {
		PeriodValue = periodValue;
	}
	public String getGainName() {
		return GainName;
	}
	public void setGainName(String gainName) {
		GainName = gainName;
	}
	public String getGainValue() {
		return GainValue;
	}
	public void setGainValue(String gainValue) {
		GainValue = gainValue;
	}
	
	/**
	 * Lists all fourteen fields in declaration order, printing null for any field never set, e.g.
	 * a fresh object gives "DaishouData [id=null, companyName=null, ...]".
	 */
	@Override
	public String toString() {
		return "DaishouData [id=" + id + ", companyName=" + companyName
				+ ", company_id=" + company_id + ", title=" + title
				+ ", AmountGainName=" + AmountGainName + ", AmountGainValue="
				+ AmountGainValue + ", DateName=" + DateName + ", DateValue="
				+ DateValue + ", AmountName=" + AmountName + ", AmountValue="
				+ AmountValue + ", PeriodName=" + PeriodName
				+ ", PeriodValue=" + PeriodValue + ", GainName=" + GainName
				+ ", GainValue=" + GainValue + "]";
	}
	
	
}
