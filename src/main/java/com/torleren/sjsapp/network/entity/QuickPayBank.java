/*
 * Saved card for quick charging, holding bankName, cardLast and cardNo strings. It implements
 * Serializable, so instances can travel in an Intent extra or a Bundle.
 */
package com.torleren.sjsapp.network.entity;

import java.io.Serializable;

/**
 * @Description: (快捷充值银行卡)
 */
public class QuickPayBank implements Serializable {
	private String bankName;
	private String cardLast;
	private String cardNo;

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getCardLast() {
		return cardLast;
	}

	public void setCardLast(String cardLast) {
		this.cardLast = cardLast;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
}
