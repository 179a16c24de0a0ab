/*
 * Adds to WrapperEntity a result whose inner object holds a list of City entries.
 */
package com.torleren.sjsapp.network.entity;

import java.util.List;

/**
 * @Description: (城市列表)
 */
public class CityListWrapper extends WrapperEntity {
	private CityListInnerWrapper result;

	public CityListInnerWrapper getResult() {
		return result;
	}

	public void setResult(CityListInnerWrapper result) {
		this.result = result;
	}

	public class CityListInnerWrapper {
		/**
		 * This field is package-private rather than private, so code in this package can also read
		 * and replace the list directly.
		 */
		List<City> cityList;

		public List<City> getCityList() {
			return cityList;
		}

		public void setCityList(List<City> cityList) {
			this.cityList = cityList;
		}
	}

}
