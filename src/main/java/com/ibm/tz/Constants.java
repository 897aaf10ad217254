/*
 * Supplies the server base URL and OCR endpoint, fixed once when the class loads from system
 * properties or their built-in defaults.
 */
package com.ibm.tz;

/**
 * 服务器地址与OCR设置，可由系统属性 tz.server、tz.ocr、tz.ocrkey 指向别处
 */
public class Constants {
	public static final String SERVER = System.getProperty("tz.server", "http://203.0.113.10:8090");
	public static final String OCR_URL = System.getProperty("tz.ocr", "https://apis.baidu.com/idl_baidu/baiduocrpay/idlocrpaid");

	/**
	 * Reads the property on every call, unlike the two constants.
	 */
	public static String getOcrApiKey() {
		return System.getProperty("tz.ocrkey", "");
	}
}
