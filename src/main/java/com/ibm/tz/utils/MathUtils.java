/*
 * Parses trimmed numbers, treating null or bad input as 0, and compares dotted versions.
 */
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

	/** 按点分段逐段比较版本号，如1.10比1.9新；缺少或无法解析的段按0计 */
	public static int compareVersion(String a, String b) {
		String[] x = String.valueOf(a).split("\\."), y = String.valueOf(b).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			// Returns the first nonzero difference, not just its sign: 1.10 vs 1.9 gives 10 - 9 =
			// 1, and 1.0 vs 1 gives 0. A null version becomes the text null, which counts as 0.
			int d = parseInt(i < x.length ? x[i] : null) - parseInt(i < y.length ? y[i] : null);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}
}
