/*
 * Plain bean of device and app details that is filled and read only through its accessors. Gson,
 * which OKHttpRequest uses for every request body, serializes objects by field name, so renaming
 * any field here changes the JSON key the server receives.
 */
package com.torleren.sjsapp.network;

/**
 * @Description: (客户端信息，随每个请求发送)
 */
public class ClientInfo {
	private String os;
	private String systemVersion;
	private String hardwareModel;
	private String sellerId;
	private String deviceId;
	private String appVersion;
	/**
	 * This is the one primitive field, so it reads 0 until set, where the string fields read null.
	 */
	private int versionCode;

	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public String getSystemVersion() {
		return systemVersion;
	}

	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}

	public String getHardwareModel() {
		return hardwareModel;
	}

	public void setHardwareModel(String hardwareModel) {
		this.hardwareModel = hardwareModel;
	}

	public String getSellerId() {
		return sellerId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
}
