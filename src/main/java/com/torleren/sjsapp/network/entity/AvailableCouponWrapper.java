/*
 * Adds to WrapperEntity a result list of CouponRecord entries; the list is null until set, not
 * empty.
 */
package com.torleren.sjsapp.network.entity;

import java.util.ArrayList;

/**
 * @Description: (可用优惠券)
 */
public class AvailableCouponWrapper extends WrapperEntity {
	private ArrayList<CouponRecord> result;

	public ArrayList<CouponRecord> getResult() {
		return result;
	}

	public void setResult(ArrayList<CouponRecord> result) {
		this.result = result;
	}
}
