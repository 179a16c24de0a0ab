package com.torleren.sjsapp.network.entity;

import java.util.ArrayList;

/**
 * @Description: (充值记录列表)
 */
public class RechargeRecordWrapper extends WrapperEntity {
	private RechargeRecordInnerWrapper result;

	public RechargeRecordInnerWrapper getResult() {
		return result;
	}

	public void setResult(RechargeRecordInnerWrapper result) {
		this.result = result;
	}

	public class RechargeRecordInnerWrapper {
		private int currentPage;
		private int pageCount;
		private ArrayList<RechargeRecord> resultList;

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

		public ArrayList<RechargeRecord> getResultList() {
			return resultList;
		}

		public void setResultList(ArrayList<RechargeRecord> resultList) {
			this.resultList = resultList;
		}
	}
}
