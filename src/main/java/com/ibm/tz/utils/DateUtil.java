/*
 * Formats the current time with the given pattern, using a new formatter on each call.
 */
package com.ibm.tz.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化
 */
public class DateUtil {
	public static String getStringDateTime(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
