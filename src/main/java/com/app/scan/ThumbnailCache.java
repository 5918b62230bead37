/*
 * Points at the hidden .thumbnails folder under DCIM in the download directory and deletes it
 * recursively on clear.
 */
package com.app.scan;

import android.content.Context;

import com.app.common.AppHelper;
import com.app.common.FileUtils;

public class ThumbnailCache {

	private long size = 0;
	/**
	 * Built once when the object is created, so a later change to the download directory does not
	 * affect this path.
	 */
	private String dir = AppHelper.getDownloadDir() + "/DCIM" + "/.thumbnails";
	private Context context;

	public ThumbnailCache(Context context) {
		this.context = context;
	}

	public long getSize() {
		return size;
	}

	public void clear() {
		FileUtils.deleteRecursive(dir);
	}
}
