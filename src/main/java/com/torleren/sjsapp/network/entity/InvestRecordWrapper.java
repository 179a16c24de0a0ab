/*
 * Reply whose result is one page of InvestRecord rows. All paging comes from PageInnerWrapper, and
 * the inner class adds nothing.
 */
package com.torleren.sjsapp.network.entity;

/**
 * @Description: (投资记录列表)
 */
public class InvestRecordWrapper extends WrapperEntity {
	private InvestRecordInnerWrapper result;

	public InvestRecordInnerWrapper getResult() {
		return result;
	}

	public void setResult(InvestRecordInnerWrapper result) {
		this.result = result;
	}

	public class InvestRecordInnerWrapper extends PageInnerWrapper<InvestRecord> {
	}
}
