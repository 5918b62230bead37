package com.app.common;

public class NameValuePair extends QueryParam {
	public NameValuePair(String name, String value) {
		super(name, value);
	}
}
