package com.briletec;

import android.os.Handler;

import com.app.common.BackgroundTask;
import com.app.common.Callback;
import com.aa.xml.AppXmlParser;

import java.util.List;

/**
 * Callback handles the data returned from data server
 * @see com.app.common.Callback
 */
class LoadMoreDataCallback implements Callback {

    /**
     * Page that contains the list view
     */
    final ClassifyPage page;

    /**
     * Worker thread doing the background job
     */
    final BackgroundTask loader;

    /**
     * Constructor.
     *
     * @param fragment Page that contains the list view
     * @param loader   Worker thread doing the background job
     */
    LoadMoreDataCallback(ClassifyPage fragment, BackgroundTask loader) {
        this.page = fragment;
        this.loader = loader;
    }

    /**
     * Method called by the worker thread after loaded app data from the server
     *
     * @param data Response text loaded from the remote server
     */
    @Override
    public void onResult(Object data) {
        // Notify the loading more operation has finished
        if (page.listView != null)
            page.listView.setScrollLoadingComplete(true);
        // On error, the parse is skipped, and setScrollOver(false) leaves paging enabled for
        // another attempt.
        if (loader.message != null) {
            // notify the list view about the error
            if (page.listView != null)
                page.listView.showFailure(loader.message);
            if (page.listView != null)
                page.listView.setScrollOver(false);
        } else {
            AppXmlParser parser = new AppXmlParser(page.context);
            List list = parser.parseApps((String) data);
            // An empty or unparseable page ends paging for good: the footer is hidden and the
            // adapter is flagged.
            if (list == null || list.size() <= 0) {
                if (page.listView != null) {
                    // Notify no more items on the list view
                    page.listView.setScrollOver(true);
                    page.listView.setFooterVisible(false);
                    page.adapter.setShowNavigation(true);
                }
            } else {
                if (list != null) {
                    // adds the new data list to the data list
                    page.items.addAll(list);
                    // notify the list view about the new data
                    page.adapter.notifyDataSetChanged();
                    // Posted to the Looper of the calling thread; the delay lets the list lay out
                    // the new rows before icons are looked up.
                    new Handler().postDelayed(new PreloadImagesRunnable(this), 100);
                }
            }
        }
    }
}
