/*
 * Holds a result code and a message as two strings, with no parsing or checking of either.
 */
package com.ibm.tz.module;

/**
 * 通用返回结果
 */
public class Response {
	private String resCode;
	private String resMsg;

	public String getResCode() {
		return resCode;
	}

	public void setResCode(String resCode) {
		this.resCode = resCode;
	}

	public String getResMsg() {
		return resMsg;
	}

	public void setResMsg(String resMsg) {
		this.resMsg = resMsg;
	}
}
