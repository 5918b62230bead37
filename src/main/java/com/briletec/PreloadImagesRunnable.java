package com.briletec;

import android.widget.ImageView;

/**
 * Runnable that loads the icon of the last visible item
 * @see java.lang.Runnable
 */
class PreloadImagesRunnable implements Runnable {
    final LoadMoreDataCallback callback;

    /**
     * Constructor.
     *
     * @param callback Callback that loaded the new page
     */
    PreloadImagesRunnable(LoadMoreDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Load the icon of the last visible item
        int lastPreload = callback.page.lastVisible - 1;
        // Icons are found by their tag; rows that are not on screen give null and are skipped.
        ImageView appIcon = (ImageView) callback.page.listView.findViewWithTag(callback.page.adapter.getAppAt(lastPreload).getHint());
        String imgUrl = callback.page.adapter.getAppAt(lastPreload).getName();
        if (appIcon != null && imgUrl != null && !imgUrl.equals("") && !imgUrl.isEmpty())
            callback.page.adapter.getImageLoader().display(imgUrl, appIcon);
    }
}
