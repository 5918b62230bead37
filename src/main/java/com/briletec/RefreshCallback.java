/*
 * Reloads home data when the network comes back and the recommend list is missing or empty, or the
 * found list is empty; losing the network does nothing.
 */
package com.briletec;

import com.aa.network.NetworkListener;

class RefreshCallback implements NetworkListener {

    final MainPageController outer;

    RefreshCallback(MainPageController controller) {
        outer = controller;
    }

    @Override
    public void onNetworkChanged() {
        if (outer.recommendList == null || outer.recommendList.size() <= 0 || (outer.foundList.size() <= 0)) {
            outer.loadHomeData(true);
        }
    }

    @Override
    public void onNetworkLost() {

    }
}
