/*
 * Reply whose result is one page of WithdrawRecord rows; PaymentActivity.refreshWithdrawList fills
 * the withdraw tab from it.
 */
package com.torleren.sjsapp.network.entity;

/**
 * @Description: (提现记录列表)
 */
public class WithdrawRecordWrapper extends WrapperEntity {
	private WithdrawRecordInnerWrapper result;

	public WithdrawRecordInnerWrapper getResult() {
		return result;
	}

	public void setResult(WithdrawRecordInnerWrapper result) {
		this.result = result;
	}

	public class WithdrawRecordInnerWrapper extends PageInnerWrapper<WithdrawRecord> {
	}
}
