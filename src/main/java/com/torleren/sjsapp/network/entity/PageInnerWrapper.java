/*
 * Generic page holder. The record wrappers subclass it with a fixed element type, and that type
 * lets Gson build the list's elements as the right class.
 */
package com.torleren.sjsapp.network.entity;

import java.util.ArrayList;

/**
 * @Description: (分页结果：当前页、总页数、本页记录)
 */
public class PageInnerWrapper<T> {
	/**
	 * Both ints default to 0 when missing, and PaymentActivity treats a currentPage of 0 or 1 as a
	 * first page.
	 */
	private int currentPage;
	private int pageCount;
	private ArrayList<T> resultList;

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

	public ArrayList<T> getResultList() {
		return resultList;
	}

	public void setResultList(ArrayList<T> resultList) {
		this.resultList = resultList;
	}
}
