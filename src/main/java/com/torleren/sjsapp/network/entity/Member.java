/*
 * Holds one user's profile: id, name, type and mobile number. It also has flags for identity
 * check, mobile binding, WeChat and QQ binding, VIP and depository status. Each field has a plain
 * getter and setter.
 */
package com.torleren.sjsapp.network.entity;

/**
 * @Description: (用户)
 */
public class Member {
	private String memberId;// 用户ID
	private String memberName;// 用户名字
	/**
	 * An int that reads 0 when never set; this class gives no meaning to its values.
	 */
	private int memberType;// 用户类型
	private String mobile;// 手机号
	/**
	 * The boolean flags default to false, so a flag that is never set reads as not done or not
	 * bound.
	 */
	private boolean idCardRegister;// 是否实名认证
	private boolean validateMobile;// 是否绑定手机
	/**
	 * Unlike the other flags this one is a String, reached through getBankCardRegister and
	 * setBankCardRegister. It can therefore be null, and callers compare its text.
	 */
	private String blankCardRegister;// 是否绑卡
	private boolean bindWeixin;// 是否绑定微信
	private boolean bindQQ;// 是否绑定QQ
	private boolean vip;// 是否VIP
	private boolean pass;// 是否存管

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getMemberId() {
		return this.memberId;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberName() {
		return this.memberName;
	}

	public void setMemberType(int memberType) {
		this.memberType = memberType;
	}

	public int getMemberType() {
		return this.memberType;
	}

	public void setIdCardRegister(boolean idCardRegister) {
		this.idCardRegister = idCardRegister;
	}

	/**
	 * The boolean getters use the get prefix rather than is, as in getVip and getPass.
	 */
	public boolean getIdCardRegister() {
		return this.idCardRegister;
	}

	public void setValidateMobile(boolean validateMobile) {
		this.validateMobile = validateMobile;
	}

	public boolean getValidateMobile() {
		return this.validateMobile;
	}

	public void setBindWeixin(boolean bindWeixin) {
		this.bindWeixin = bindWeixin;
	}

	public boolean getBindWeixin() {
		return this.bindWeixin;
	}

	public void setBindQQ(boolean bindQQ) {
		this.bindQQ = bindQQ;
	}

	public boolean getBindQQ() {
		return this.bindQQ;
	}

	public void setVip(boolean vip) {
		this.vip = vip;
	}

	public boolean getVip() {
		return this.vip;
	}

	public void setPass(boolean pass) {
		this.pass = pass;
	}

	public boolean getPass() {
		return this.pass;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getBankCardRegister() {
		return blankCardRegister;
	}

	public void setBankCardRegister(String blankCardRegister) {
		this.blankCardRegister = blankCardRegister;
	}
}
