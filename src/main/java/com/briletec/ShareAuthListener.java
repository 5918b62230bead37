/*
 * Receives the outcome of an authorization request for the share screen. On the bundle callback it
 * stores the value b_2.a builds on the activity. When that value's a() returns true, it shows the
 * token info, saves it with AccessTokenStore and shows a success toast; otherwise it shows a
 * failure toast. Cancellation shows its own toast, and the exception callback does nothing.
 */
package com.briletec;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.view.control.AccessTokenStore;
import com.sina.weibo.sdk.a.b_2;
import com.sina.weibo.sdk.a.c;

import wcl.com.yqshop.R;

class ShareAuthListener implements c {

	final ShareActivity activity;

	ShareAuthListener(ShareActivity activity) {
		this.activity = activity;
	}

	/**
	 * 微博认证授权回调。
	 */
	@Override
	public void a(Bundle values) {
		activity.sinaToken = b_2.a(values);
		if (activity.sinaToken.a()) {
			// 显示 Token
			activity.showTokenInfo(false);

			AccessTokenStore.saveAccessToken(activity, activity.sinaToken);

			Toast.makeText(activity, R.string.weibosdk_toast_auth_success, Toast.LENGTH_SHORT).show();
		} else {
			// A non-empty "code" entry from the bundle is appended on a new line of the failure
			// message.
			String code = values.getString("code");
			String message = activity.getString(R.string.weibosdk_toast_auth_failed);
			if (!TextUtils.isEmpty(code)) {
				message = message + "\nObtained the code: " + code;
			}
			Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void a() {
		Toast.makeText(activity, R.string.weibosdk_toast_auth_canceled, Toast.LENGTH_LONG).show();
	}

	@Override
	public void a(com.sina.weibo.sdk.b.c e) {

	}
}
