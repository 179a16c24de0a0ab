/*
 * Reply in which result nests one more object whose bankList holds the banks. Readers go through
 * getResult().getBankList() and get null if either level is absent.
 */
package com.torleren.sjsapp.network.entity;

import java.util.List;

/**
 * @Description: (银行列表)
 */
public class BankListWrapper extends WrapperEntity {
	private BankListInnerWrapper result;

	public BankListInnerWrapper getResult() {
		return result;
	}

	public void setResult(BankListInnerWrapper result) {
		this.result = result;
	}

	public class BankListInnerWrapper {
		private List<Bank> bankList;

		public List<Bank> getBankList() {
			return bankList;
		}

		public void setBankList(List<Bank> bankList) {
			this.bankList = bankList;
		}
	}
}
