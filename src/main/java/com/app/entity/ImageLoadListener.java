package com.app.entity;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Told by ImageLoader when an image has been set on its view.
 */
public interface ImageLoadListener {

	void onImageLoaded(ImageView imageView, Bitmap bitmap, String url);
}
