package com.app.entity;

/**
 * Hex encoding of bytes.
 */
public class Encoder {

	private static final char[] DIGITS = "0123456789abcdef".toCharArray();

	public static char[] encode(byte[] data) {
		char[] out = new char[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			out[i * 2] = DIGITS[(data[i] >> 4) & 0x0f];
			out[i * 2 + 1] = DIGITS[data[i] & 0x0f];
		}
		return out;
	}

	public static String asString(char[] chars) {
		return new String(chars);
	}
}
