package com.torleren.sjsapp.network.entity;

import java.util.ArrayList;

/**
 * @Description: (借款列表)
 */
public class FinanceWrapper extends WrapperEntity {
	private FinanceInnerWrapper result;

	public FinanceInnerWrapper getResult() {
		return result;
	}

	public void setResult(FinanceInnerWrapper result) {
		this.result = result;
	}

	public class FinanceInnerWrapper {
		private int currentPage;
		private int pageCount;
		private ArrayList<InvestBean> resultList;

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

		public ArrayList<InvestBean> getResultList() {
			return resultList;
		}

		public void setResultList(ArrayList<InvestBean> resultList) {
			this.resultList = resultList;
		}
	}
}
