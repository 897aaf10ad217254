/*
 * Stands in for xUtils 2's com.lidroid.xutils.exception.HttpException: a failed request with its
 * HTTP status (0 for a network error).
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	private final int exceptionCode;

	public HttpException(int exceptionCode, String message) {
		this(exceptionCode, message, null);
	}

	public HttpException(int exceptionCode, String message, Throwable cause) {
		super(message, cause);
		this.exceptionCode = exceptionCode;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
