/*
 * A reply type whose result is a plain list of Coupon entries, with no paging wrapper around it.
 */
package com.torleren.sjsapp.network.entity;

import java.util.ArrayList;

/**
 * @Description: (优惠券类型列表)
 */
public class CouponTypeWrapper extends WrapperEntity {
	private ArrayList<Coupon> result;

	public ArrayList<Coupon> getResult() {
		return result;
	}

	public void setResult(ArrayList<Coupon> result) {
		this.result = result;
	}
}
