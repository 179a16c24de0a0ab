/*
 * One deposit row made of remarks, an amount string, an int status and two creation time strings.
 * status is the only primitive, so it reads 0 when the reply omits it. createTimeh and createTimed
 * bind to JSON keys of those exact names.
 */
package com.torleren.sjsapp.network.entity;

/**
 * @Description: (充值记录)
 */
public class RechargeRecord {
	private String remarks;
	private String amount;
	private int status;
	private String createTimeh;
	private String createTimed;

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getCreateTimeh() {
		return createTimeh;
	}

	public void setCreateTimeh(String createTimeh) {
		this.createTimeh = createTimeh;
	}

	public String getCreateTimed() {
		return createTimed;
	}

	public void setCreateTimed(String createTimed) {
		this.createTimed = createTimed;
	}
}
