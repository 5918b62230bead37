package com.briletec;

import com.aa.network.NetworkListener;

/**
 * Network change listener
 * @see com.aa.network.NetworkListener
 */
class ClassifyRefreshListener implements NetworkListener {
    /**
     * Page that contains the list view
     */
    final ClassifyPage page;

    /**
     * Constructor.
     *
     * @param page Page that contains the list view
     */
    ClassifyRefreshListener(ClassifyPage page) {
        this.page = page;
    }

    @Override
    public void onNetworkChanged() {
        // This only reloads while the list is empty, so loaded data is never replaced on
        // reconnect.
        if (page.items == null || page.items.size() <= 0)
            page.loadData(true);
    }

    @Override
    public void onNetworkLost() {
    }
}
