/*
 * Runs when the list reaches its last item. It stores index + 1 as the controller's next page and
 * calls loadRecommend, which requests it only while canLoadMore is set.
 */
package com.briletec;

import com.view.control.IndexCallback;

class LastItemLoadListener implements IndexCallback {
    final AppListLoadCallback parent;

    LastItemLoadListener(AppListLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onLoadMore(int index) {
        parent.parent.controller.pageNumber = index + 1;
        parent.parent.controller.loadRecommend();
    }
}
