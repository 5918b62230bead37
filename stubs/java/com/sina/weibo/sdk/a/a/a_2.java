// Stand-in for the Sina Weibo SDK's SSO handler (SDK not served), under the shrunk names the code
// uses. No Weibo client or service is reachable here: a(listener), the sign-in, reports an error to
// the listener; a(requestCode, resultCode, data) has no sign-in result to hand on.
package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.a.c;

public class a_2 {

	public a_2(Activity activity, com.sina.weibo.sdk.a.a_2 authInfo) {
	}

	public void a(c listener) {
		// The error arrives before a(listener) returns.
		listener.a(new com.sina.weibo.sdk.b.c("Weibo is not available"));
	}

	public void a(int requestCode, int resultCode, Intent data) {
	}
}
