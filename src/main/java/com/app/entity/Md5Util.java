package com.app.entity;

import java.security.MessageDigest;

public class Md5Util {
	public static String md5(String text) {
		try {
			return digest(text.getBytes("UTF-8"), "MD5");
		} catch (Exception e) {
			return "";
		}
	}

	public static String digest(byte[] data, String algorithm) {
		try {
			byte[] hash = MessageDigest.getInstance(algorithm).digest(data);
			StringBuilder sb = new StringBuilder();
			for (byte b : hash) {
				// b & 0xff turns the byte into 0..255, so each byte gives exactly two hex digits,
				// e.g. -1 gives "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
