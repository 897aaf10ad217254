package com.ibm.tz.utils;

/**
 * 数字解析，空值或格式错误时返回0
 */
public class MathUtils {
	public static int parseInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static float parseFloat(String value) {
		try {
			return Float.parseFloat(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
