/*
 * Reply for a card charge. The base class supplies msgCode and message, and result holds an
 * orderNo and a phone string, each null if the reply leaves it out.
 */
package com.torleren.sjsapp.network.entity;

/**
 * @Description: (银行卡支付充值)
 */
public class ChargeByCardWrapper extends WrapperEntity {
	private ChargeByCardInnerWrapper result;

	public ChargeByCardInnerWrapper getResult() {
		return result;
	}

	public void setResult(ChargeByCardInnerWrapper result) {
		this.result = result;
	}

	public class ChargeByCardInnerWrapper {
		private String orderNo;
		private String phone;

		public String getOrderNo() {
			return orderNo;
		}

		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}
	}
}
