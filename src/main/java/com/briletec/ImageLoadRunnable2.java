/*
 * Posted by ScrollLoadCallback after a page of results is added; it loads the icon of the app
 * before the last visible row into the ImageView tagged with that app's hint, using the adapter's
 * image loader.
 */
package com.briletec;

import android.widget.ImageView;

 class ImageLoadRunnable2 implements Runnable {
	final ScrollLoadCallback owner;
	
	ImageLoadRunnable2(ScrollLoadCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() { 
		// If lastVisible is 0, getAppAt gets -1.
		int position = owner.activity.lastVisible - 1;
	
		ImageView view = (ImageView) owner.activity.resultList.findViewWithTag(owner.activity.resultAdapter.getAppAt(position).getHint());
		String url   = owner.activity.resultAdapter.getAppAt(position).getName();
		if (null != view && url != null && !url.equals("") && !url.isEmpty()) {
			owner.activity.resultAdapter.getImageLoader().display(url, view);
		}
	}
}
