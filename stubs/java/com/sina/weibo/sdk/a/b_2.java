// Stand-in for the Sina Weibo SDK's access token (SDK not served), under the shrunk names the code
// uses: a(Bundle) reads one from an authorization result; a() tells whether it is still valid;
// b(), c(), d() give the uid, the token and the expiry time; a(String), b(String), a(long) set them.
package com.sina.weibo.sdk.a;

import android.os.Bundle;
import android.text.TextUtils;

public class b_2 {
	private String uid = "";
	private String token = "";
	private long expiresTime;

	public static b_2 a(Bundle values) {
		b_2 accessToken = new b_2();
		if (values != null) {
			accessToken.a(values.getString("uid", ""));
			accessToken.b(values.getString("access_token", ""));
			String expiresIn = values.getString("expires_in");
			if (!TextUtils.isEmpty(expiresIn)) {
				accessToken.a(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
			}
		}
		return accessToken;
	}

	public boolean a() {
		return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
	}

	public String b() {
		return uid;
	}

	public String c() {
		return token;
	}

	public long d() {
		return expiresTime;
	}

	public void a(String uid) {
		this.uid = uid;
	}

	public void b(String token) {
		this.token = token;
	}

	public void a(long expiresTime) {
		this.expiresTime = expiresTime;
	}
}
