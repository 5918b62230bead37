// Stand-in for the Sina Weibo SDK's WeiboMessage (SDK not served), under the shrunk name the code
// uses: field a is the text object.
package com.sina.weibo.sdk.api;

public class i {
	public TextObject a;
}
