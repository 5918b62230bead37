package com.briletec;

import android.view.View;

import com.app.common.BackgroundTask;
import com.app.common.Callback;
import com.aa.xml.AppXmlParser;

import java.util.List;

import wcl.com.yqshop.R;

/**
 * Callback handles the data returned from data server for app list
 * @see com.app.common.Callback
 */
class ClassifyDataCallback implements Callback {

    /**
     * Page that contains the list view
     */
    final ClassifyPage page;

    /**
     * Worker thread doing the background job
     */
    final BackgroundTask loader;

    /**
     * Whether this is to refresh the list or append the list
     */
    final boolean refresh;

    /**
     * Constructor.
     *
     * @param page     Page that contains the list view
     * @param loader   Worker thread doing the background job
     * @param refresh  Whether this is to refresh the list or append the list
     */
    ClassifyDataCallback(ClassifyPage page, BackgroundTask loader, boolean refresh) {
        this.page = page;
        this.loader = loader;
        this.refresh = refresh;
    }

    /**
     * Method called by the worker thread after loaded app data from the server
     *
     * @param data Response text loaded from the remote server
     */
    @Override
    public void onResult(Object data) {
        page.refresher.stopLoading();
        // Set before parsing, so even an unparseable response stops reloadIfEmpty.
        page.loaded = true;

        if (loader.message != null) {
            // the response is parsed regardless of the error
        }

        AppXmlParser parser = new AppXmlParser(page.context);
        List list = parser.parseApps((String) data);
        if (list != null) {
            // Items are replaced in place, not cleared, so if the new list is shorter, old
            // trailing items remain.
            for (int i = 0; i < list.size(); i++) {
                if (i < page.items.size())
                    page.items.set(i, list.get(i));
                else
                    page.items.add(list.get(i));
            }

            // Reached only when both the parsed list and the current items are empty.
            if (page.items.size() <= 0) {
                // show or hide refresh button
                page.refreshLayout.setVisibility(View.VISIBLE);
                page.refreshLayout.setOnClickListener(page);
                page.refreshText.setText(page.context.getResources().getString(R.string.no_data));
                page.refreshImage.setImageResource(R.drawable.shy);
            } else {
                page.refreshLayout.setVisibility(View.GONE);

                // notify the list view about the new data
                if (page.adapter != null) {
                    page.adapter.notifyDataSetChanged();
                    // A zero-pixel scroll on append, meaning refresh is false.
                    if (!refresh)
                        page.listView.scrollBy(0, 0);
                }
            }
        } else {
            // A null parse result is treated as a network failure.
            page.refreshLayout.setVisibility(View.VISIBLE);
            page.refreshImage.setImageResource(R.drawable.sad);
            page.refreshText.setText(page.context.getResources().getString(R.string.no_network));
            page.refreshLayout.setOnClickListener(page);
        }
    }
}
