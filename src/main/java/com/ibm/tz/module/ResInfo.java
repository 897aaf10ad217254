/*
 * Carries a reply with an integer result code, a message, an optional UserInfo and a second
 * integer code; unlike Response, resCode here is an int, not a string.
 */
package com.ibm.tz.module;

/**
 * 登录、注册、上传图片的返回结果
 */
public class ResInfo {
	private int resCode;
	private String resMsg;
	private UserInfo user;
	private int msgCode;

	public int getResCode() {
		return resCode;
	}

	public void setResCode(int resCode) {
		this.resCode = resCode;
	}

	public String getResMsg() {
		return resMsg;
	}

	public void setResMsg(String resMsg) {
		this.resMsg = resMsg;
	}

	public UserInfo getUser() {
		return user;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}

	public int getMsgCode() {
		return msgCode;
	}

	public void setMsgCode(int msgCode) {
		this.msgCode = msgCode;
	}
}
