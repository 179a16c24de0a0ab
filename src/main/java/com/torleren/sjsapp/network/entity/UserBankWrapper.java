/*
 * Adds to WrapperEntity one UserBank result, the outcome of binding a card.
 */
package com.torleren.sjsapp.network.entity;

/**
 * @Description: (用户绑卡结果)
 */
public class UserBankWrapper extends WrapperEntity {
	private UserBank result;

	public UserBank getResult() {
		return result;
	}

	public void setResult(UserBank result) {
		this.result = result;
	}
}
