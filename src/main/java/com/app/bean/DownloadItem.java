/*
 * Holds one download row's name, URL, byte length, a total and a progress count, and a thumbnail.
 * Nothing ties progress to total, so callers work out any ratio themselves, for example progress
 * 50 of total 200 is 25%.
 */
package com.app.bean;

import android.graphics.drawable.Drawable;

public class DownloadItem {

	private String name, url;
	/**
	 * A long, unlike total and progress, which are ints.
	 */
	private long length;
	private int total, progress;
	private Drawable thumb;

	public String getName() {
		return name;
	}

	public void setThumb(Drawable value) {
		thumb = value;
	}

	public void setName(String value) {
		name = value;
	}

	public void setProgress(int value) {
		progress = value;
	}

	public void setLength(long value) {
		length = value;
	}

	public int getTotal() {
		return total;
	}

	public void setUrl(String value) {
		url = value;
	}

	public void setTotal(int value) {
		total = value;
	}

	public String getUrl() {
		return url;
	}

	public Drawable getThumb() {
		return thumb;
	}

	public long getLength() {
		return length;
	}
}
