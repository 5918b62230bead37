/*
 * Posted after a page of recommended apps is appended: it loads the image for the last visible
 * row, found by the item's hint tag, from the URL held in the item's name, using the adapter's
 * image loader.
 */
package com.briletec;

import android.widget.ImageView;

class PreloadImageRunnable implements Runnable {

	final SoftPageTwoRefreshCallback callback;

	PreloadImageRunnable(SoftPageTwoRefreshCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		// lastVisible is a list position, and position 0 is the header row, so subtracting one
		// gives the adapter index of that row.
		final int lastIndex = callback.softPageTwo.lastVisible - 1;
		ImageView imageView = (ImageView) callback.softPageTwo.listView.findViewWithTag(callback.softPageTwo.adapter.getAppAt(lastIndex).getHint());
		String imageUrl = callback.softPageTwo.adapter.getAppAt(lastIndex).getName();

		if (imageView != null && imageUrl != null && !imageUrl.equals("") && !imageUrl.isEmpty()) {
			callback.softPageTwo.adapter.getImageLoader().display(imageUrl, imageView);
		}
	}
}
