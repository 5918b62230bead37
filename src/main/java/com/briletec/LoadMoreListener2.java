package com.briletec;

import com.view.control.IndexCallback;

/**
 * Callback handles when load more items to the list view
 * @see com.view.control.IndexCallback
 */
class LoadMoreListener2 implements IndexCallback {
    /**
     * Page that contains the list view
     */
    final ClassifyPage page;

    /**
     * Constructor.
     *
     * @param fragment Page that contains the list view
     */
    LoadMoreListener2(ClassifyPage fragment) {
        this.page = fragment;
    }

    /**
     * Request for data for the new page
     *
     * @param value Value reported by the list; the requested page is value + 1
     */
    @Override
    public void onLoadMore(int value) {
        // For example, a value of 1 requests page 2.
        page.page = value + 1;
        page.requestPage();
    }
}
