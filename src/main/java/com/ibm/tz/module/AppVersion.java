/*
 * Carries the version check answer as plain strings: the latest version name, the shouldupdate
 * flag, a message and the package URL, read and written only through getters and setters.
 */
package com.ibm.tz.module;

/**
 * 版本信息
 */
public class AppVersion {
	private String version;
	private String shouldupdate;//1 强制更新
	private String message;
	private String url;//安装包地址

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getShouldupdate() {
		return shouldupdate;
	}

	public void setShouldupdate(String shouldupdate) {
		this.shouldupdate = shouldupdate;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
