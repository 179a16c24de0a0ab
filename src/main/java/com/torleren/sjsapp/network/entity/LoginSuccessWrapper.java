/*
 * Carries a login response: WrapperEntity plus a result holding the session token, the Member and
 * two int flags. The inner class is non-static, so a hand-built one needs an enclosing
 * LoginSuccessWrapper.
 */
package com.torleren.sjsapp.network.entity;

/**
 * @Description: (登录成功)
 */
public class LoginSuccessWrapper extends WrapperEntity {
	private LoginSuccessInnerWrapper result;

	public LoginSuccessInnerWrapper getResult() {
		return result;
	}

	public void setResult(LoginSuccessInnerWrapper result) {
		this.result = result;
	}

	public class LoginSuccessInnerWrapper {
		private String token;
		private Member member;
		/**
		 * isNewMember and virtual are ints, not booleans, and read 0 when never set; this class
		 * gives no meaning to their other values.
		 */
		private int isNewMember;
		private int virtual;
		
		public void setVirtual(int virtual) {
			this.virtual = virtual;
		}
		
		public int getVirtual() {
			return this.virtual;
		}
		
		public void setIsNewMember(int isNewMember) {
			this.isNewMember = isNewMember;
		}
		
		public int getIsNewMember() {
			return this.isNewMember;
		}
		
		public void setToken(String token) {
			this.token = token;
		}

		public String getToken() {
			return this.token;
		}

		public void setMember(Member member) {
			this.member = member;
		}

		public Member getMember() {
			return this.member;
		}
	}
}
