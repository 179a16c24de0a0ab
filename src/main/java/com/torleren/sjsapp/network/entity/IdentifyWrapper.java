/*
 * A reply type whose result carries a real name and an ID card number as two strings, held in an
 * inner class with plain getters and setters.
 */
package com.torleren.sjsapp.network.entity;

/**
 * @Description: (实名认证信息)
 */
public class IdentifyWrapper extends WrapperEntity {
	private IdentifyInnerWrapper result;

	public IdentifyInnerWrapper getResult() {
		return result;
	}

	public void setResult(IdentifyInnerWrapper result) {
		this.result = result;
	}

	/**
	 * This is a non-static inner class, so each instance is tied to an enclosing IdentifyWrapper
	 * instance.
	 */
	public class IdentifyInnerWrapper {
		private String realname;
		private String idcardNo;

		public String getRealname() {
			return realname;
		}

		public void setRealname(String realname) {
			this.realname = realname;
		}

		public String getIdcardNo() {
			return idcardNo;
		}

		public void setIdcardNo(String idcardNo) {
			this.idcardNo = idcardNo;
		}
	}
}
