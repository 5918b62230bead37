/*
 * Holds one app entry's size, icon, label and tag. Values are set one at a time through setters
 * with no checks, so each field keeps Java's default (0 or null) until a setter runs.
 */
package com.app.bean;

import android.graphics.drawable.Drawable;

public class AppItemBean {

	/**
	 * A long, so counts above Integer.MAX_VALUE fit without wrapping.
	 */
	private long size;
	private int level;
	private int rank;
	private Drawable icon;
	private String name;
	private String label;
	private String hint;
	private String tag;

	public long getSize() {
		return size;
	}

	public void setRank(int value) {
		rank = value;
	}

	public void setSize(long value) {
		size = value;
	}

	public void setIcon(Drawable value) {
		icon = value;
	}

	public void setLabel(String value) {
		label = value;
	}

	public String getLabel() {
		return label;
	}

	public void setLevel(int value) {
		level = value;
	}

	public void setName(String value) {
		name = value;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setHint(String value) {
		hint = value;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String value) {
		tag = value;
	}

}
