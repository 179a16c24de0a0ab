/*
 * Adds to WrapperEntity a result holding one cash string. The inner class is non-static, so
 * building one by hand needs an enclosing CashWrapper.
 */
package com.torleren.sjsapp.network.entity;

/**
 * @Description: (账户)
 */
public class CashWrapper extends WrapperEntity{
	private CashInnerWrapper result;

	public CashInnerWrapper getResult() {
		return result;
	}

	public void setResult(CashInnerWrapper result) {
		this.result = result;
	}
	
	public class CashInnerWrapper {
		private String cash;

		public String getCash() {
			return cash;
		}

		public void setCash(String cash) {
			this.cash = cash;
		}
	}
}
