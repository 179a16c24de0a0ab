/*
 * Adds to WrapperEntity one UpdateInfo result, read and written by plain accessors.
 */
package com.torleren.sjsapp.network.entity;

/**
 * @Description: (更新信息)
 */
public class UpdateInfoWrapper extends WrapperEntity {
	private UpdateInfo result;

	public UpdateInfo getResult() {
		return result;
	}

	public void setResult(UpdateInfo result) {
		this.result = result;
	}
	
}
