/*
 * Adds to WrapperEntity one InvestBean result: the full details of a single investment target.
 */
package com.torleren.sjsapp.network.entity;

/**
 * @Description: (产品详情)
 */
public class ProductDetailWrapper extends WrapperEntity {
	private InvestBean result;

	public InvestBean getResult() {
		return result;
	}

	public void setResult(InvestBean result) {
		this.result = result;
	}
}
