/*
 * Holds a title with its position index. Position starts at 0 until set.
 */
package com.app.bean;

public class TitleBean {

	private int position;
	private String title;

	public String getTitle() {
		return title;
	}

	public void setPosition(int value) {
		position = value;
	}

	public void setTitle(String value) {
		title = value;
	}

	public int getPosition() {
		return position;
	}

}
