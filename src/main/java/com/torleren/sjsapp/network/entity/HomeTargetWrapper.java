/*
 * Carries the home-page target list: WrapperEntity plus a result whose inner object holds the
 * recommended InvestBean entries.
 */
package com.torleren.sjsapp.network.entity;

import java.util.ArrayList;

/**
 * @Description: (首页Target)
 */
public class HomeTargetWrapper extends WrapperEntity {
	private HomeTargetInnerWrapper result;

	public HomeTargetInnerWrapper getResult() {
		return result;
	}

	public void setResult(HomeTargetInnerWrapper result) {
		this.result = result;
	}

	/**
	 * It is non-static, so a hand-built instance needs an enclosing HomeTargetWrapper.
	 */
	public class HomeTargetInnerWrapper {
		/**
		 * Null until set, so callers that iterate it should check for null rather than assume an
		 * empty list.
		 */
		private ArrayList<InvestBean> investCommendBeanList;

		public ArrayList<InvestBean> getInvestCommendBeanList() {
			return investCommendBeanList;
		}

		public void setInvestCommendBeanList(
				ArrayList<InvestBean> investCommendBeanList) {
			this.investCommendBeanList = investCommendBeanList;
		}
		
	}
}
