/*
 * Network listener that SeminarListView registers. When the network changes while items is null or
 * empty, it reloads the list with the loading indicator shown. A lost network is ignored.
 */
package com.briletec;

import com.aa.network.NetworkListener;

class SeminarRefreshCallback implements NetworkListener {

    final SeminarListView outer;

    SeminarRefreshCallback(SeminarListView outer) {
        this.outer = outer;
    }

    @Override
    public void onNetworkChanged() {
        if (this.outer.items == null || this.outer.items.size() <= 0) {
            this.outer.loadList(true);
        }
    }

    @Override
    public void onNetworkLost() {
    }
}
