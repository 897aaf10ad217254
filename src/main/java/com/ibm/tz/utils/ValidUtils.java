/*
 * Checks text input and shows a toast naming the problem on failure. validMobile, validEMail and
 * validIdCard share valid, which tests for emptiness first and then a regex.
 */
package com.ibm.tz.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * 输入校验，不通过时提示并返回false
 */
public class ValidUtils {

	public static boolean validEmpty(Context context, String value, String msg) {
		// Only here is input trimmed; in valid, a blank value skips the empty message and fails
		// the pattern instead.
		if (value == null || value.trim().length() == 0) {
			ToastUtils.showToast(context, msg);
			return false;
		}
		return true;
	}

	public static boolean validMobile(Context context, String mobile) {
		return valid(context, mobile, "^1\\d{10}$", "请输入手机号码", "手机号码格式不正确");
	}

	public static boolean validEMail(Context context, String email) {
		return valid(context, email, "^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", "请输入电子邮箱", "邮箱格式不正确");
	}

	public static boolean validIdCard(Context context, String idCard) {
		// Accepts 15 digits, or 17 digits followed by a digit or X in either case.
		return valid(context, idCard, "^(\\d{15}|\\d{17}[\\dXx])$", "请输入身份证号码", "身份证号码格式不正确");
	}

	private static boolean valid(Context context, String value, String regex, String emptyMsg, String errorMsg) {
		if (TextUtils.isEmpty(value)) {
			ToastUtils.showToast(context, emptyMsg);
			return false;
		}
		if (!value.matches(regex)) {
			ToastUtils.showToast(context, errorMsg);
			return false;
		}
		return true;
	}
}
