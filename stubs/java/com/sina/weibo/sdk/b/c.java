// Stand-in for the Sina Weibo SDK's exception (SDK not served), under the shrunk name the code uses.
package com.sina.weibo.sdk.b;

public class c extends RuntimeException {

	public c(String message) {
		super(message);
	}
}
