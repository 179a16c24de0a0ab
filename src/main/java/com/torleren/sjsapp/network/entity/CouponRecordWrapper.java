package com.torleren.sjsapp.network.entity;

import java.util.ArrayList;

/**
 * @Description: (优惠券记录)
 */
public class CouponRecordWrapper extends WrapperEntity {
	private CouponInnerWrapper result;

	public CouponInnerWrapper getResult() {
		return result;
	}

	public void setResult(CouponInnerWrapper result) {
		this.result = result;
	}

	public class CouponInnerWrapper {
		private int currentPage;
		private int pageCount;
		private ArrayList<CouponRecord> resultList;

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

		public ArrayList<CouponRecord> getResultList() {
			return resultList;
		}

		public void setResultList(ArrayList<CouponRecord> resultList) {
			this.resultList = resultList;
		}
	}
}
