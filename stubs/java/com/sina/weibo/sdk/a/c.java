// Stand-in for the Sina Weibo SDK's auth/share listener (SDK not served), under the shrunk names the
// code uses: a(Bundle) on success, a() on cancel, a(exception) on error.
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public interface c {
	void a(Bundle values);

	void a();

	void a(com.sina.weibo.sdk.b.c exception);
}
