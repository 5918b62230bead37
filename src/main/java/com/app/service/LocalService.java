package com.app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.app.common.AppHelper;

/**
 * Background service that checks for app updates and notifies the user (UpdateNoticeThread).
 */
public class LocalService extends Service {

	/**
	 * These flags are static, so they outlive one service instance and are shared across the
	 * process.
	 */
	static boolean checkStarted = false;
	static boolean stopped = false;
	static boolean noticeSent = false;
	static boolean noticeReset = false;

	SharedPreferences settings;

	@Override
	public void onCreate() {
		super.onCreate();
		settings = getSharedPreferences("SETTING", Context.MODE_PRIVATE);
		// Reset on every create, since a previous onDestroy left this static flag true.
		stopped = false;
		new UpdateNoticeThread(this).start();
	}

	@Override
	public void onDestroy() {
		stopped = true;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Started only, never bound.
		return null;
	}

	// 去掉桌面图标上的更新数
	void resetRedPoint(Context context) {
		AppHelper.removeShortcut(context);
	}

	// 桌面图标显示更新数
	void setUpdateRedPoint(Context context, boolean withBadge, int count) {
		AppHelper.addShortcut(context, withBadge, count);
	}
}
