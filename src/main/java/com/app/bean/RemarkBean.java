/*
 * Holds one remark's serial number, level, author, content, time and image URL. Serial and level
 * are ints that start at 0, and the strings start null.
 */
package com.app.bean;

public class RemarkBean {
	
	private int serial,level;
	private String author, content,time,imageUrl;
	
	public String getImageUrl(){
		return imageUrl;
	}

	public void setSerial(int value) {
		serial = value;
	}

	public void setImageUrl(String value) {
		imageUrl = value;
	}

	public int getSerial() {
		return serial;
	}

	public void setLevel(int value) {
		level = value;
	}

	public void setAuthor(String value) {
		author = value;
	}

	public String getAuthor() {
		return author;
	}

	public void setContent(String value) {
		content = value;
	}

	public String getContent() {
		return content;
	}

	public void setTime(String value) {
		time = value;
	}

	public String getTime() {
		return time;
	}

}
