/*
 * Reloads the LastRankFragment's data, showing loading, when the network changes while its items
 * are null or empty; network loss is ignored.
 */
package com.briletec;

import com.aa.network.NetworkListener;

class SoftRefreshCallback implements NetworkListener {

    final LastRankFragment fragment;

    SoftRefreshCallback(LastRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNetworkLost() {
    }

    @Override
    public void onNetworkChanged() {
        if (fragment.items == null || fragment.items.size() <= 0) {
            fragment.loadData(true);
        }
    }
}
