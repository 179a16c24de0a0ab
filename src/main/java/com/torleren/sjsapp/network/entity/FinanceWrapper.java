/*
 * A reply type whose result is a page of InvestBean items. The inner FinanceInnerWrapper only
 * fixes PageInnerWrapper's element type to InvestBean.
 */
package com.torleren.sjsapp.network.entity;

/**
 * @Description: (借款列表)
 */
public class FinanceWrapper extends WrapperEntity {
	private FinanceInnerWrapper result;

	public FinanceInnerWrapper getResult() {
		return result;
	}

	public void setResult(FinanceInnerWrapper result) {
		this.result = result;
	}

	public class FinanceInnerWrapper extends PageInnerWrapper<InvestBean> {
	}
}
