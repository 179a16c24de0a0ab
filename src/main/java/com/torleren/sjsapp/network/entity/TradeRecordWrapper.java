package com.torleren.sjsapp.network.entity;

import java.util.ArrayList;

/**
 * @Description: (交易记录列表)
 */
public class TradeRecordWrapper extends WrapperEntity {
	private TradeRecordInnerWrapper result;

	public TradeRecordInnerWrapper getResult() {
		return result;
	}

	public void setResult(TradeRecordInnerWrapper result) {
		this.result = result;
	}

	public class TradeRecordInnerWrapper {
		private int currentPage;
		private int pageCount;
		private ArrayList<TradeRecord> resultList;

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

		public ArrayList<TradeRecord> getResultList() {
			return resultList;
		}

		public void setResultList(ArrayList<TradeRecord> resultList) {
			this.resultList = resultList;
		}
	}
}
