/*
 * Holds a process-wide reference to the running Application and to the logged-in user, which other
 * classes reach through getInstance.
 */
package com.ibm.tz;

import android.app.Application;

import com.ibm.tz.module.UserInfo;

/**
 * 应用入口，保存当前登录用户
 */
public class JJAplication extends Application {
	private static JJAplication instance;

	private UserInfo userInfo;

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this has run.
		instance = this;
	}

	public static JJAplication getInstance() {
		return instance;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
