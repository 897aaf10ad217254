/*
 * Holds the signed-in user's ID and mobile number; Serializable, so it can be passed through Java
 * serialization such as Intent extras.
 */
package com.ibm.tz.module;

import java.io.Serializable;

/**
 * 登录用户
 */
public class UserInfo implements Serializable {
	private String userID;
	private String mobile;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
