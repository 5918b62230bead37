/*
 * Builds GET URLs by appending query parameters followed by fixed device and screen fields.
 */
package com.app.common;

import java.util.ArrayList;

public class UrlBuilder {
	public static String deviceId = "-1";

	public static String getDeviceId() {
		return deviceId;
	}

	/**
	 * Each list entry must be a QueryParam; with default settings, action a and q=1 give
	 * a?q=1&deviceId=-1&time= followed by the current milliseconds, then
	 * &screentype=240&screensize=.
	 */
	public static String buildUrl(String action, ArrayList params) {
		String url = action + "?";
		if (params != null) {
			for (int i = 0; i < params.size(); i++) {
				url += ((QueryParam) params.get(i)).getName() + "="
						+ ((QueryParam) params.get(i)).getValue() + "&";
			}
		}
		url += "deviceId=" + deviceId + "&time=" + System.currentTimeMillis() + "&screentype=" + AppConfig.screenType + "&screensize=" + AppConfig.screenSize;
		return url;
	}
	public static void setDeviceId(String deviceId) {
		UrlBuilder.deviceId = deviceId;
	}
}
