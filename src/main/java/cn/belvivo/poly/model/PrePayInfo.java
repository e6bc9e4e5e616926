/*
 * Carries the details of one prepayment for an order: the order number, a title, an attachment
 * string, a recharge order number and three money amounts. Every member is a plain field with a
 * getter and setter, and nothing checks how the amounts relate to each other.
 */
package cn.belvivo.poly.model;

public class PrePayInfo{
	
	/**
	 * Like the other string fields, this stays null until set.
	 */
	private String bizAttach;
	/**
	 * 订单编号
	 */
	private String demandNo;
	/**
	 * The money fields below are primitive longs, so an amount that was never set reads as 0
	 * rather than null. Code that reads them cannot tell a real zero from a value that was never
	 * filled in.
	 */
	private String mainTitle;
	/**
	 * 乘客账户里的预付可用余额
	 */
	private long preAccountAvailableMoney;
	/**
	 * 预估价格
	 */
	private long preEstimateMaxMoney;
	/**
	 * 预付金额
	 */
	private long prepayMoney;
	/**
	 * 充值订单号
	 */
	private String rechargeNo;
	
	public String getBizAttach() {
		return bizAttach;
	}
	
	public void setBizAttach(String bizAttach) {
		this.bizAttach = bizAttach;
	}
	
	public String getDemandNo() {
		return demandNo;
	}
	
	public void setDemandNo(String demandNo) {
		this.demandNo = demandNo;
	}
	
	public String getMainTitle() {
		return mainTitle;
	}
	
	public void setMainTitle(String mainTitle) {
		this.mainTitle = mainTitle;
	}
	
	public long getPreAccountAvailableMoney() {
		return preAccountAvailableMoney;
	}
	
	public void setPreAccountAvailableMoney(long preAccountAvailableMoney) {
		this.preAccountAvailableMoney = preAccountAvailableMoney;
	}
	
	public long getPreEstimateMaxMoney() {
		return preEstimateMaxMoney;
	}
	
	public void setPreEstimateMaxMoney(long preEstimateMaxMoney) {
		this.preEstimateMaxMoney = preEstimateMaxMoney;
	}
	
	public long getPrepayMoney() {
		return prepayMoney;
	}
	
	public void setPrepayMoney(long prepayMoney) {
		this.prepayMoney = prepayMoney;
	}
	
	public String getRechargeNo() {
		return rechargeNo;
	}
	
	public void setRechargeNo(String rechargeNo) {
		this.rechargeNo = rechargeNo;
	}
}
