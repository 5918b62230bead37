/*
 * Loads the icon of one row after a page has been appended, using the index the page's last
 * onScroll stored. It takes page.lastVisibleIndex minus one: with lastVisibleIndex 8 it targets
 * item 7, the last item the onScroll loop covers.
 */
package com.briletec;

import android.widget.ImageView;

class ImageLoadRunnable implements Runnable {
	final GamePage02RefreshCallback callback;

	ImageLoadRunnable(GamePage02RefreshCallback callback) {
		this.callback = callback;
	}

	@Override
    public void run() {
        int lastVisibleIndex = callback.page.lastVisibleIndex-1;
        ImageView iv;
		String url;
        // The icon view is found by the item's hint tag and skipped if that row is not laid out or
        // has no URL.
        iv = (ImageView)callback.page.listView.findViewWithTag(callback.page.adapter.getAppAt(lastVisibleIndex).getHint());
        url = callback.page.adapter.getAppAt(lastVisibleIndex).getName();       
        if (iv != null && url != null && !url.equals("") && !url.isEmpty())
            //根据标记将图标现实到列表项中
        	callback.page.adapter.getImageLoader().display(url, iv);
    }
}
