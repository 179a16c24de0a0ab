/*
 * Reply for binding a card and charging it. Its result carries an order number, a phone and a bank
 * name, so it has the same shape as ChargeByCardWrapper's result plus bankName. Gson leaves any
 * field null when the reply lacks its key.
 */
package com.torleren.sjsapp.network.entity;

/**
 * @Description: (绑卡并充值)
 */
public class ChargeAndBindCardWrapper extends WrapperEntity {
	private ChargeAndBindCardInnerWrapper result;

	public ChargeAndBindCardInnerWrapper getResult() {
		return result;
	}

	public void setResult(ChargeAndBindCardInnerWrapper result) {
		this.result = result;
	}

	public class ChargeAndBindCardInnerWrapper {
		private String orderNo;
		private String phone;
		private String bankName;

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

		public String getBankName() {
			return bankName;
		}

		public void setBankName(String bankName) {
			this.bankName = bankName;
		}
	}
}
