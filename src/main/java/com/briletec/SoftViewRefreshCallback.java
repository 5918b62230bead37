/*
 * Reloads the soft seminar list with the loading indicator when the network changes while the list
 * is null or empty; losing the network does nothing.
 */
package com.briletec;

import com.aa.network.NetworkListener;

class SoftViewRefreshCallback implements NetworkListener {

    final SoftSeminarView view;

    SoftViewRefreshCallback(SoftSeminarView view) {
        this.view = view;
    }

    @Override
    public void onNetworkChanged() {
        if (view.seminars == null || view.seminars.size() <= 0) {
            view.loadSeminars(true);
        }
    }

    @Override
    public void onNetworkLost() {
    }

}
