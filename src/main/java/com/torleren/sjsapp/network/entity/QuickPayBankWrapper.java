/*
 * Adds to WrapperEntity a result list of QuickPayBank entries, the banks for quick top-up; null
 * until set.
 */
package com.torleren.sjsapp.network.entity;

import java.util.ArrayList;

/**
 * @Description: (快捷充值银行)
 */
public class QuickPayBankWrapper extends WrapperEntity {
	private ArrayList<QuickPayBank> result;

	public ArrayList<QuickPayBank> getResult() {
		return result;
	}

	public void setResult(ArrayList<QuickPayBank> result) {
		this.result = result;
	}	
}
