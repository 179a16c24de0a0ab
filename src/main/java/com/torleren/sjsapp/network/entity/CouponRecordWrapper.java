/*
 * A reply type whose result is a page of CouponRecord items. The inner CouponInnerWrapper only
 * fixes PageInnerWrapper's element type to CouponRecord.
 */
package com.torleren.sjsapp.network.entity;

/**
 * @Description: (优惠券记录)
 */
public class CouponRecordWrapper extends WrapperEntity {
	private CouponInnerWrapper result;

	public CouponInnerWrapper getResult() {
		return result;
	}

	public void setResult(CouponInnerWrapper result) {
		this.result = result;
	}

	public class CouponInnerWrapper extends PageInnerWrapper<CouponRecord> {
	}
}
