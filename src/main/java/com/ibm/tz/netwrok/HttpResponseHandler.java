/*
 * Two abstract callbacks: onSuccess gets the status, Apache HTTP headers and a parsed object, and
 * onFailure gets the status, headers, message and error.
 */
package com.ibm.tz.netwrok;

import org.apache.http.Header;

/**
 * 网络请求结果回调（见 BaseActivity.postFullUrl）
 */
public abstract class HttpResponseHandler {

	public abstract void onSuccess(int statusCode, Header[] headers, Object obj);

	public abstract void onFailure(int statusCode, Header[] headers, String message, Throwable throwable);
}
