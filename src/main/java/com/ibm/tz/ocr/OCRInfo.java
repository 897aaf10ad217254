/*
 * Holds a recognition reply: an error number kept as a string and the recognized lines as a list
 * of PersonInfo.
 */
package com.ibm.tz.ocr;

import java.util.List;

/**
 * 身份证识别结果，errNum 为 "0" 表示成功
 */
public class OCRInfo {
	private String errNum;
	private List<PersonInfo> retData;

	public String getErrNum() {
		return errNum;
	}

	public void setErrNum(String errNum) {
		this.errNum = errNum;
	}

	public List<PersonInfo> getRetData() {
		return retData;
	}

	public void setRetData(List<PersonInfo> retData) {
		this.retData = retData;
	}
}
