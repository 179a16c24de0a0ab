/*
 * Holds four account figures for one user: total account amount, available balance, earned
 * interest and assets still to be collected. Each is a String with a plain getter and setter, so
 * it stays null until set and callers parse it before any arithmetic.
 */
package com.torleren.sjsapp.network.entity;

/**
 * @Description: (资产)
 */
public class AssetsInfo {
	private String accountAmt;// 帐户总额
	private String cash;// 可用余额
	private String earnedInterest;// 我的收益
	private String toCollTotal;// 待收资产

	public String getEarnedInterest() {
		return earnedInterest;
	}

	public void setEarnedInterest(String earnedInterest) {
		this.earnedInterest = earnedInterest;
	}
	
	public String getToCollTotal() {
		return toCollTotal;
	}

	public void setToCollTotal(String toCollTotal) {
		this.toCollTotal = toCollTotal;
	}

	public String getAccountAmt() {
		return accountAmt;
	}

	public void setAccountAmt(String accountAmt) {
		this.accountAmt = accountAmt;
	}

	public String getCash() {
		return cash;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

}
