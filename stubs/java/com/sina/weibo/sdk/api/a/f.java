// Stand-in for the Sina Weibo SDK's send-message request (SDK not served), under the shrunk names
// the code uses: a is the transaction, c the message.
package com.sina.weibo.sdk.api.a;

import com.sina.weibo.sdk.api.i;

public class f {
	public String a;
	public i c;
}
