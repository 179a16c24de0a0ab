package com.torleren.sjsapp.network.entity;

import java.util.ArrayList;

/**
 * @Description: (投资记录列表)
 */
public class InvestRecordWrapper extends WrapperEntity {
	private InvestRecordInnerWrapper result;

	public InvestRecordInnerWrapper getResult() {
		return result;
	}

	public void setResult(InvestRecordInnerWrapper result) {
		this.result = result;
	}

	public class InvestRecordInnerWrapper {
		private int currentPage;
		private int pageCount;
		private ArrayList<InvestRecord> resultList;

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

		public ArrayList<InvestRecord> getResultList() {
			return resultList;
		}

		public void setResultList(ArrayList<InvestRecord> resultList) {
			this.resultList = resultList;
		}
	}
}
