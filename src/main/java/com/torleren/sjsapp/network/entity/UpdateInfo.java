/*
 * Latest version details. MainActivity.checkUpdating compares versionCode with the installed code
 * and shows versionName in its notice.
 */
package com.torleren.sjsapp.network.entity;

/**
 * @Description: (更新信息)
 */
public class UpdateInfo {
	private int versionCode;
	private String versionName;

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
}
