package com.torleren.sjsapp.network.entity;

import java.util.ArrayList;

/** 
 * @Description: (启动页广告)
 */
public class AdvertiseWrapper extends WrapperEntity {
	/**
	 * Launch-screen ad payload; it stays null until set, so check it before reading the banner
	 * list.
	 */
	private AdvertiseInnerWrapper result;

	public AdvertiseInnerWrapper getResult() {
		return result;
	}

	public void setResult(AdvertiseInnerWrapper result) {
		this.result = result;
	}
	
	/**
	 * Non-static inner class, so building one by hand needs an enclosing AdvertiseWrapper
	 * instance.
	 */
	public class AdvertiseInnerWrapper {
		/**
		 * The field name, with three n's, is the JSON key; its getter and setter are spelt plainly.
		 */
		private ArrayList<Banner> bannnerList;

		public ArrayList<Banner> getBannerList() {
			return bannnerList;
		}

		public void setBannerList(ArrayList<Banner> bannnerList) {
			this.bannnerList = bannnerList;
		}
	}
	
}
