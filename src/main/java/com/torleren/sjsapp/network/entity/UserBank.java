/*
 * A user's bound card as shown to them, holding the holder's real name, the bank name and
 * cardNoLast. All three are strings that stay null when the reply omits them.
 */
package com.torleren.sjsapp.network.entity;

/**
 * @Description: (用户银行卡)
 */
public class UserBank {
	private String userRealName;
	private String bankName;
	private String cardNoLast;

	public String getUserRealName() {
		return userRealName;
	}

	public void setUserRealName(String userRealName) {
		this.userRealName = userRealName;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getCardNoLast() {
		return cardNoLast;
	}

	public void setCardNoLast(String cardNoLast) {
		this.cardNoLast = cardNoLast;
	}
}
