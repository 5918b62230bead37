package com.briletec;

import android.widget.ImageView;

/**
 * Loads the image for the row just above the last visible row after a page is appended.
 */
class PreloadImageRunnable implements Runnable {

	final SoftPageTwoRefreshCallback callback;

	PreloadImageRunnable(SoftPageTwoRefreshCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		// lastVisible is a list position, including the header; minus one gives the adapter index.
		final int lastIndex = callback.softPageTwo.lastVisible - 1;
		ImageView imageView11;
		ImageView tIndex1 = (ImageView) callback.softPageTwo.listView.findViewWithTag(callback.softPageTwo.adapter.getAppAt(lastIndex).getHint());
		String imageUrl11 = callback.softPageTwo.adapter.getAppAt(lastIndex).getName();
		imageView11 = tIndex1;

		// The image loads only if the tagged view is on screen and the URL is non-empty.
		if (imageView11 != null && imageUrl11 != null && !imageUrl11.equals("") && !imageUrl11.isEmpty()) {
			callback.softPageTwo.adapter.getImageLoader().display(imageUrl11, imageView11);
		}
	}
}
