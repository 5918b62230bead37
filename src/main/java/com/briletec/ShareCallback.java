package com.briletec;

import android.os.Bundle;
import android.widget.Toast;

import com.view.control.AccessTokenStore;
import com.sina.weibo.sdk.a.b_2;
import com.sina.weibo.sdk.a.c;

import wcl.com.yqshop.R;

/**
 * Share callback that reports cancel, success or failure as toasts.
 */
class ShareCallback implements c {

	final ShareActivity activity;

	ShareCallback(ShareActivity activity) {
		this.activity = activity;
	}

	/**
	 * Cancel callback.
	 */
	@Override
	public void a() {
		Toast.makeText(activity.getApplicationContext(), R.string.share_cancel, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Success callback: a valid token in the result is saved before the toast is shown.
	 */
	@Override
	public void a(Bundle values) {
		// 从 Bundle 中解析 Token
		b_2 token = b_2.a(values);
		// 保存 Token
		if (token.a()) {
			AccessTokenStore.saveAccessToken(activity.getApplicationContext(), token);
		}
		Toast.makeText(activity.getApplicationContext(), R.string.share_success, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Error callback; the exception details are not shown.
	 */
	@Override
	public void a(com.sina.weibo.sdk.b.c exception) {
		Toast.makeText(activity.getApplicationContext(), R.string.share_failed, Toast.LENGTH_SHORT).show();
	}
}
