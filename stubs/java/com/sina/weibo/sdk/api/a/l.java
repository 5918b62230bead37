// Stand-in for the Sina Weibo SDK's share SDK factory (SDK not served), under the shrunk names the
// code uses: a(context, appKey) gives the share API.
package com.sina.weibo.sdk.api.a;

import android.content.Context;

public class l {

	public static d a(Context context, String appKey) {
		return new d();
	}
}
