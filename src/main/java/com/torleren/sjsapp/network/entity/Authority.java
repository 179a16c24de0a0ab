/*
 * Bean holding a single token string, which Gson writes as one token field.
 */
package com.torleren.sjsapp.network.entity;

/**
 * @Description: (鉴权信息)
 */
public class Authority {
	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
