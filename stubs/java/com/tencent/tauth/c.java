// Stand-in for the QQ SDK's Tencent class (SDK not served), under the shrunk names the code uses:
// a(appId, context) gives the instance, a(activity, params, listener) shares to QQ or Qzone. No QQ
// client or service is reachable here, so a share reports an error to the listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class c {

	public static c a(String appId, Context context) {
		return new c();
	}

	public void a(Activity activity, Bundle params, IUiListener listener) {
		listener.onError("QQ is not available");
	}
}
