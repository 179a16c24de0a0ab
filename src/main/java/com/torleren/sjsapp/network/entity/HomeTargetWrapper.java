package com.torleren.sjsapp.network.entity;

import java.util.ArrayList;

/**
 * @Description: (首页Target)
 */
public class HomeTargetWrapper extends WrapperEntity {
	/**
	 * Home page list payload; null until set.
	 */
	private HomeTargerInnerWrapper result;

	public HomeTargerInnerWrapper getResult() {
		return result;
	}

	public void setResult(HomeTargerInnerWrapper result) {
		this.result = result;
	}

	/**
	 * The class name keeps the spelling HomeTarger. It is non-static, so a hand-built instance
	 * needs an enclosing HomeTargetWrapper.
	 */
	public class HomeTargerInnerWrapper {
		/**
		 * Recommended items for the home page; null, not empty, until set.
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
