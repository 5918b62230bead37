// Stand-in for the Sina Weibo SDK's text object (SDK not served): field g is the text.
package com.sina.weibo.sdk.api;

public class TextObject {
	public String g;
}
