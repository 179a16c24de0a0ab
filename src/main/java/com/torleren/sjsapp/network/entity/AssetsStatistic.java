/*
 * Holds a user's asset statistics as plain String fields. They cover totals, frozen and available
 * money, earned interest, principal and interest still to collect, returned principal, investment
 * count, and due-in and received sums. Every figure stays null until set, and no method checks one
 * figure or derives it from another.
 */
package com.torleren.sjsapp.network.entity;

/**
 * @Description: (资产统计)
 */
public class AssetsStatistic {
	/**
	 * Invested amount. Like every figure here it is kept as text, so callers must parse it before
	 * doing arithmetic.
	 */
	private String investAmt;
	private String accountAmt;// 帐户总额
	private String frozenAmt;// 冻结金额
	private String cash;// 可用余额
	private String earnedInterest;// 已赚利息
	private String toCollPrincipal;// 待收本金
	private String toCollInterest;// 待收利息
	private String toCollTotal;// 待收资产
	/**
	 * The field name, spelt totalBrincipalInterest, is the JSON key; its getter and setter are
	 * spelt plainly.
	 */
	private String totalBrincipalInterest;// 本息总计
	/**
	 * Total principal already paid back, kept apart from the principal still to collect in
	 * toCollPrincipal.
	 */
	private String totalReturnedPrincipal;

	/**
	 * The number of investments is also a String, not an int, so counting code must parse it and
	 * handle null.
	 */
	private String investCount;

	private String sumDueIn;  //待收总额
    private String sumReceived;  //已收总额
    
	public String getInvestAmt() {
		return investAmt;
	}

	public void setInvestAmt(String investAmt) {
		this.investAmt = investAmt;
	}
	
	public String getEarnedInterest() {
		return earnedInterest;
	}

	public void setEarnedInterest(String earnedInterest) {
		this.earnedInterest = earnedInterest;
	}

	public String getToCollPrincipal() {
		return toCollPrincipal;
	}

	public void setToCollPrincipal(String toCollPrincipal) {
		this.toCollPrincipal = toCollPrincipal;
	}

	public String getToCollInterest() {
		return toCollInterest;
	}

	public void setToCollInterest(String toCollInterest) {
		this.toCollInterest = toCollInterest;
	}

	public String getToCollTotal() {
		return toCollTotal;
	}

	public void setToCollTotal(String toCollTotal) {
		this.toCollTotal = toCollTotal;
	}

	public String getFrozenAmt() {
		return frozenAmt;
	}

	public void setFrozenAmt(String frozenAmt) {
		this.frozenAmt = frozenAmt;
	}

	public String getAccountAmt() {
		return accountAmt;
	}

	public void setAccountAmt(String accountAmt) {
		this.accountAmt = accountAmt;
	}

	public String getTotalPrincipalInterest() {
		return totalBrincipalInterest;
	}

	public void setTotalPrincipalInterest(String totalBrincipalInterest) {
		this.totalBrincipalInterest = totalBrincipalInterest;
	}

	public String getTotalReturnedPrincipal() {
		return totalReturnedPrincipal;
	}

	public void setTotalReturnedPrincipal(String totalReturnedPrincipal) {
		this.totalReturnedPrincipal = totalReturnedPrincipal;
	}

	public String getInvestCount() {
		return investCount;
	}

	public void setInvestCount(String investCount) {
		this.investCount = investCount;
	}

	public String getCash() {
		return cash;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}



	/**
	 * sumDueIn and sumReceived sit beside the toColl fields. Nothing here keeps the two groups in
	 * step, so each holds whatever was last set.
	 */
	public String getSumDueIn() {
		return sumDueIn;
	}

	public void setSumDueIn(String sumDueIn) {
		this.sumDueIn = sumDueIn;
	}

	public String getSumReceived() {
		return sumReceived;
	}

	public void setSumReceived(String sumReceived) {
		this.sumReceived = sumReceived;
	}
}
