/*
 * Reply whose result is one page of RechargeRecord rows, with paging from PageInnerWrapper;
 * PaymentActivity.refreshDepositList fills the deposit tab from it.
 */
package com.torleren.sjsapp.network.entity;

/**
 * @Description: (充值记录列表)
 */
public class RechargeRecordWrapper extends WrapperEntity {
	private RechargeRecordInnerWrapper result;

	public RechargeRecordInnerWrapper getResult() {
		return result;
	}

	public void setResult(RechargeRecordInnerWrapper result) {
		this.result = result;
	}

	public class RechargeRecordInnerWrapper extends PageInnerWrapper<RechargeRecord> {
	}
}
