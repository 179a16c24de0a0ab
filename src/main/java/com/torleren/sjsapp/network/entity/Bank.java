/*
 * Gson-mapped pair of a bank's code and display name. Either field stays null when the reply omits
 * it.
 */
package com.torleren.sjsapp.network.entity;

/**
 * @Description: (银行)
 */
public class Bank {
	private String bankCode;
	private String bankName;

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
}
