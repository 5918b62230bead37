/*
 * Holds a set of display values: six strings and five ints. Every setter stores its value as
 * given, so a negative height, depth or level is accepted, and unset ints read as 0 and unset
 * strings as null.
 */
package com.app.bean;

public class ConfigBean {

	private String label, author, source, link, title, subtitle;
	/**
	 * Plain ints with no range checks.
	 */
	private int version, height, level, color, depth;

	public int getHeight() {
		return height;
	}

	public void setHeight(int value) {
		height = value;
	}

	public void setTitle(String value) {
		title = value;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int value) {
		version = value;
	}

	public void setSubtitle(String value) {
		subtitle = value;
	}

	public String getTitle() {
		return title;
	}

	public void setColor(int value) {
		color = value;
	}

	public void setAuthor(String value) {
		author = value;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setDepth(int value) {
		depth = value;
	}

	public void setSource(String value) {
		source = value;
	}

	public String getAuthor() {
		return author;
	}

	public void setLevel(int value) {
		level = value;
	}

	public void setLink(String value) {
		link = value;
	}

	public String getSource() {
		return source;
	}

	public void setLabel(String value) {
		label = value;
	}

	public String getLink() {
		return link;
	}

	public int getDepth() {
		return depth;
	}

	public int getLevel() {
		return level;
	}

	public String getLabel() {
		return label;
	}

}
