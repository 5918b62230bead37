/*
 * Network listener for the special detail screen. When the network changes while dataList is null
 * or empty, it reloads the seminar with the loading indicator shown. Losing the network is
 * ignored.
 */
package com.briletec;

import com.aa.network.NetworkListener;

class SpecialDetailRefreshCallback implements NetworkListener {

    final SpecialDetailActivity activity;

    SpecialDetailRefreshCallback(SpecialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkChanged() {
        if (this.activity.dataList == null || this.activity.dataList.size() <= 0) {
            this.activity.loadSeminar(true);
        }
    }

    @Override
    public void onNetworkLost() {
    }
}
