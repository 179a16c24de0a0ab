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
		 * The field name keeps three n's and its getter and setter follow it, so rename all three
		 * together.
		 */
		private ArrayList<Banner> bannnerList;

		public ArrayList<Banner> getBannnerList() {
			return bannnerList;
		}

		public void setBannnerList(ArrayList<Banner> bannnerList) {
			this.bannnerList = bannnerList;
		}
	}
	
}
