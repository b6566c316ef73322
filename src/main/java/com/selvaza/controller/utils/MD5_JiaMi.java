/*
 * Hashes the string's UTF-8 bytes with MD5 and writes each of the 16 digest bytes as two lowercase
 * hex digits, high half first.
 */
package com.selvaza.controller.utils;

import java.security.MessageDigest;

/**
 * MD5加密：返回32位小写十六进制的摘要。
 */
public class MD5_JiaMi {

	public static String MD5(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking undoes sign extension: byte -1 gives 15, which prints as 'f'.
				sb.append(Character.forDigit((b >> 4) & 0xf, 16));
				sb.append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (Exception e) {
			// MD5和UTF-8在每个Java平台上都有
			throw new IllegalStateException(e);
		}
	}
}
