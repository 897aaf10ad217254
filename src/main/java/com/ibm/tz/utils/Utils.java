/*
 * Builds a progress dialog that is not yet shown and ignores outside touches, and converts dp to
 * pixels.
 */
package com.ibm.tz.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 界面工具
 */
public class Utils {

	public static Dialog createProgressDialog(Context context, String msg) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	public static int dp2px(Context context, int dp) {
		// Adding 0.5 rounds to nearest: 3 dp at density 1.5 is 4.5, which becomes 5 instead of 4.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
