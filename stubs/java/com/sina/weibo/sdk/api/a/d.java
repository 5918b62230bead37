// Stand-in for the Sina Weibo SDK's share API (SDK not served), under the shrunk names the code uses.
// No Weibo client or service is reachable here: a() (register) answers false, and a(...) (send a
// share request) reports an error to the listener.
package com.sina.weibo.sdk.api.a;

import android.app.Activity;

import com.sina.weibo.sdk.a.a_2;
import com.sina.weibo.sdk.a.c;

public class d {

	public boolean a() {
		return false;
	}

	public boolean a(Activity activity, f request, a_2 authInfo, String token, c listener) {
		// The error arrives before this call returns.
		listener.a(new com.sina.weibo.sdk.b.c("Weibo is not available"));
		return false;
	}
}
