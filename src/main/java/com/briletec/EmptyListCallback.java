/*
 * Network listener for the game seminar fragment. When the network changes and the fragment holds
 * no seminars yet (null or empty), it reloads them with the loading indicator shown. Losing the
 * network does nothing.
 */
package com.briletec;

import com.aa.network.NetworkListener;

class EmptyListCallback implements NetworkListener {

    final GameSeminarView fragment;

    EmptyListCallback(GameSeminarView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNetworkChanged() {
        if (this.fragment.seminars == null || this.fragment.seminars.size() <= 0) {
            this.fragment.loadSeminars(true);
        }
    }

    @Override
    public void onNetworkLost() {
    }
}
