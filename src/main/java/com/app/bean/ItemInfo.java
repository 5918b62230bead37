/*
 * Holds a text string with an index and a count; only the text has a getter.
 */
package com.app.bean;

public class ItemInfo {

	private int count;
	private int index;
	private String text;

	public String getText() {
		return text;
	}

	public void setIndex(int value) {
		index = value;
	}

	public void setText(String value) {
		text = value;
	}

	public void setCount(int value) {
		count = value;
	}

}
