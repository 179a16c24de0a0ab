/*
 * Reply whose result is one page of TradeRecord rows. PaymentActivity's refreshTradeList and
 * refreshInvestList both take this inner type.
 */
package com.torleren.sjsapp.network.entity;

/**
 * @Description: (交易记录列表)
 */
public class TradeRecordWrapper extends WrapperEntity {
	private TradeRecordInnerWrapper result;

	public TradeRecordInnerWrapper getResult() {
		return result;
	}

	public void setResult(TradeRecordInnerWrapper result) {
		this.result = result;
	}

	public class TradeRecordInnerWrapper extends PageInnerWrapper<TradeRecord> {
	}
}
