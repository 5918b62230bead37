package com.app.entity;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Downloads one image in a thread and sets it on its view on the UI thread.
 */
class ImageLoadThread extends Thread {

	private final ImageLoader loader;
	private final ImageView view;
	private final String url;

	ImageLoadThread(ImageLoader loader, ImageView view, String url) {
		this.loader = loader;
		this.view = view;
		this.url = url;
	}

	@Override
	public void run() {
		// The download runs on this worker thread; post() hands the bitmap back to the UI thread,
		// where views may be touched.
		final Bitmap bitmap = loader.downloadBitmap(url);
		view.post(new Runnable() {
			@Override
			public void run() {
				ImageLoadTask.showBitmap(loader, view, url, bitmap);
			}
		});
	}
}
