/*
 * Holds one row's position with a title, caption and description. Position starts at 0, and each
 * string starts null until set.
 */
package com.app.bean;

public class SimpleBean {

	private int position;
	private String title, caption, description;

	public String getTitle() {
		return title;
	}

	public void setTitle(String value) {
		title = value;
	}

	public void setPosition(int value) {
		position = value;
	}

	public int getPosition() {
		return position;
	}

	public void setCaption(String value) {
		caption = value;
	}

	public String getCaption() {
		return caption;
	}

	public void setDescription(String value) {
		description = value;
	}

}
