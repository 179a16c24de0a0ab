/*
 * One coupon record with two ids, a name, an amount, a direction, remarks, a status and a validity
 * window. Only the ids are ints. Amount, status and both times stay strings, and nothing in this
 * class parses or checks them.
 */
package com.torleren.sjsapp.network.entity;

/**
 * @Description: (优惠券)
 */
public class CouponRecord {
	/**
	 * The int ids read 0 when the reply omits them, where the string fields read null.
	 */
	private int id;
	private int couponId;
	private String couponName;
	private String amount;
	private String direction;
	private String remarks;
	private String status;
	/**
	 * begintime and endtime use a lowercase t, and Gson needs the JSON keys spelled exactly the
	 * same way.
	 */
	private String begintime;
	private String endtime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCouponId() {
		return couponId;
	}

	public void setCouponId(int couponId) {
		this.couponId = couponId;
	}

	public String getCouponName() {
		return couponName;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getBegintime() {
		return begintime;
	}

	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
}
