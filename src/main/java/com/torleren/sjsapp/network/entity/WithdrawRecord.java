/*
 * One withdrawal row made of a title, an amount, an int status and two apply time strings. status
 * is the only primitive and reads 0 when missing. applyTimeh and applyTimed bind to JSON keys of
 * those names.
 */
package com.torleren.sjsapp.network.entity;

/**
 * @Description: (提现记录)
 */
public class WithdrawRecord {
	private String title;
	private String amount;
	private int status;
	private String applyTimeh;
	private String applyTimed;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getApplyTimeh() {
		return applyTimeh;
	}

	public void setApplyTimeh(String applyTimeh) {
		this.applyTimeh = applyTimeh;
	}

	public String getApplyTimed() {
		return applyTimed;
	}

	public void setApplyTimed(String applyTimed) {
		this.applyTimed = applyTimed;
	}
}
