/*
 * Adds to WrapperEntity one AssetsStatistic result holding the account statistics, with plain
 * accessors.
 */
package com.torleren.sjsapp.network.entity;

/**
 * @Description: (帐户统计)
 */
public class StatisticWrapper extends WrapperEntity {
	private AssetsStatistic result;

	public AssetsStatistic getResult() {
		return result;
	}

	public void setResult(AssetsStatistic result) {
		this.result = result;
	}
}
