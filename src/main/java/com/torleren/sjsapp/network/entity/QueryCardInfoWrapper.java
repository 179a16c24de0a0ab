/*
 * Adds to WrapperEntity one QuickPayBank result, holding the bound-card information returned by
 * the query.
 */
package com.torleren.sjsapp.network.entity;

/**
 * @Description: (查询绑卡信息)
 */
public class QueryCardInfoWrapper extends WrapperEntity {
	private QuickPayBank result;

	public QuickPayBank getResult() {
		return result;
	}

	public void setResult(QuickPayBank result) {
		this.result = result;
	}	
	
}
