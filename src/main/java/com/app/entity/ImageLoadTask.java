package com.app.entity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import wcl.com.yqshop.R;

/**
 * Downloads one image in the background and sets it on its view, if the view still wants it.
 */
class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

	private final ImageLoader loader;
	private final ImageView view;
	private final String url;

	ImageLoadTask(ImageLoader loader, ImageView view, String url) {
		this.loader = loader;
		this.view = view;
		this.url = url;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		return loader.downloadBitmap(url);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		loader.pendingTasks.remove(this);
		showBitmap(loader, view, url, bitmap);
	}

	/** On the UI thread: sets the bitmap when the view's tag_url is still this url. */
	static void showBitmap(ImageLoader loader, ImageView view, String url, Bitmap bitmap) {
		if (bitmap != null && url.equals(view.getTag(R.string.tag_url))) {
			view.setImageBitmap(bitmap);
			ImageLoader.memoryCache.put(url, bitmap);
			if (loader.listener != null) {
				loader.listener.onImageLoaded(view, bitmap, url);
			}
		}
	}
}
