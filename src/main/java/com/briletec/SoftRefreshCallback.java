package com.briletec;

import com.aa.network.NetworkListener;

/**
 * Reloads the ranking once the network comes back, but only when nothing has been shown yet.
 */
class SoftRefreshCallback implements NetworkListener {

    final LastRankFragment view;

    SoftRefreshCallback(LastRankFragment view) {
        this.view = view;
    }

    @Override
    public void onNetworkLost() {
    }

    @Override
    public void onNetworkChanged() {
        // A list that already has items is kept as it is, so a network change does not force a
        // reload.
        if (view.items == null || view.items.size() <= 0) {
            view.loadData(true);
        }
    }
}
