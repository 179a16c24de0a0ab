/*
 * Base of every reply, which OKHttpRequest's type bound requires. requestPost checks msgCode
 * before passing a reply on.
 */
package com.torleren.sjsapp.network.entity;

import java.io.Serializable;

/**
 * @Description: (返回结果基类)
 */
public class WrapperEntity implements Serializable {
	private int msgCode;
	private String message;

	public int getMsgCode() {
		return msgCode;
	}

	public void setMsgCode(int msgCode) {
		this.msgCode = msgCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
