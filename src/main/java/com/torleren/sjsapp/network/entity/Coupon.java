/*
 * Coupon type entry carrying only a name; CouponTypeWrapper lists these.
 */
package com.torleren.sjsapp.network.entity;

/**
 * @Description: (优惠券类型)
 */
public class Coupon {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
