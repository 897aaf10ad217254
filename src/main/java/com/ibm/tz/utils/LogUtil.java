/*
 * Logs the calling class and method; stack element 1 is the caller of e.
 */
package com.ibm.tz.utils;

import android.util.Log;

/**
 * 日志，记录调用者的类与方法
 */
public class LogUtil {
	public static void e() {
		StackTraceElement caller = new Throwable().getStackTrace()[1];
		Log.e(caller.getClassName(), caller.getMethodName());
	}
}
