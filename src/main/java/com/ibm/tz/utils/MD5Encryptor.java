/*
 * Hashes the UTF-8 bytes and writes each byte as two hex digits, giving 32 characters; & 0xff
 * turns byte -1 into ff, and %02x pads 10 to 0a.
 */
package com.ibm.tz.utils;

import java.security.MessageDigest;

/**
 * MD5加密，返回小写十六进制
 */
public class MD5Encryptor {
	public static String encrypt(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
