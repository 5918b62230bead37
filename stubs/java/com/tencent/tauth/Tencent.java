// Stand-in for the QQ SDK's Tencent class (SDK not served): createInstance(appId, context) gives the
// instance, shareToQQ(activity, params, listener) shares to QQ or Qzone. No QQ client or service is
// reachable here, so a share reports an error to the listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		// onError runs before shareToQQ returns.
		listener.onError("QQ is not available");
	}
}
