package com.torleren.sjsapp.network.entity;

import java.util.ArrayList;

/**
 * @Description: (提现记录列表)
 */
public class WithdrawRecordWrapper extends WrapperEntity {
	private WithdrawRecordInnerWrapper result;

	public WithdrawRecordInnerWrapper getResult() {
		return result;
	}

	public void setResult(WithdrawRecordInnerWrapper result) {
		this.result = result;
	}

	public class WithdrawRecordInnerWrapper {
		private int currentPage;
		private int pageCount;
		private ArrayList<WithdrawRecord> resultList;

		public int getCurrentPage() {
			return currentPage;
		}

		public void setCurrentPage(int currentPage) {
			this.currentPage = currentPage;
		}

		public int getPageCount() {
			return pageCount;
		}

		public void setPageCount(int pageCount) {
			this.pageCount = pageCount;
		}

		public ArrayList<WithdrawRecord> getResultList() {
			return resultList;
		}

		public void setResultList(ArrayList<WithdrawRecord> resultList) {
			this.resultList = resultList;
		}
	}
}
