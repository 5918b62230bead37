/*
 * Holds one file row's title, path, size, checked flag and icon.
 */
package com.app.bean;

import android.graphics.drawable.Drawable;

public class FileItem {

	private String title;
	private String path;
	/**
	 * A boxed Long, so getSize returns null until setSize runs, and unboxing that null to long
	 * throws a NullPointerException.
	 */
	private Long size;
	private boolean checked;
	private Drawable icon;

	public String getTitle() {
		return title;
	}

	public void setIcon(Drawable value) {
		icon = value;
	}

	public void setSize(Long value) {
		size = value;
	}

	public void setTitle(String value) {
		title = value;
	}

	public void setChecked(boolean value) {
		checked = value;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String value) {
		path = value;
	}

	public Long getSize() {
		return size;
	}

	public Drawable getIcon() {
		return icon;
	}

}
