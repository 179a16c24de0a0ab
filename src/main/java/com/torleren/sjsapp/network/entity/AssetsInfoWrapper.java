/*
 * Adds one AssetsInfo result to WrapperEntity, with a plain getter and setter.
 */
package com.torleren.sjsapp.network.entity;

/**
 * @Description: (账户信息)
 */
public class AssetsInfoWrapper extends WrapperEntity {
	private AssetsInfo result;

	public AssetsInfo getResult() {
		return result;
	}

	public void setResult(AssetsInfo result) {
		this.result = result;
	}
}
