/*
 * Reply in which result nests one more object whose provinceList holds the provinces. Readers go
 * through getResult().getProvinceList() and get null if either level is missing from the reply.
 */
package com.torleren.sjsapp.network.entity;

import java.util.List;

/**
 * @Description: (省份列表)
 */
public class ProvinceListWrapper extends WrapperEntity {
	private ProvinceListInnerWrapper result;

	public ProvinceListInnerWrapper getResult() {
		return result;
	}

	public void setResult(ProvinceListInnerWrapper result) {
		this.result = result;
	}

	public class ProvinceListInnerWrapper {
		private List<Province> provinceList;

		public List<Province> getProvinceList() {
			return provinceList;
		}

		public void setProvinceList(List<Province> provinceList) {
			this.provinceList = provinceList;
		}
	}
}
