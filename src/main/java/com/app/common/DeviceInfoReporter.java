package com.app.common;

import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * Sets the device values that UrlBuilder sends with every request.
 */
public class DeviceInfoReporter {

	private static DeviceInfoReporter instance;

	public static DeviceInfoReporter getInstance() {
		if (instance == null)
			instance = new DeviceInfoReporter();
		return instance;
	}

	public void reportDeviceInfo(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (androidId != null)
			UrlBuilder.setDeviceId(androidId);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		AppConfig.screenType = dm.densityDpi;
		AppConfig.screenSize = dm.heightPixels + "x" + dm.widthPixels;
	}
}
