/*
 * On a network change, reloads the owner page's data only when its item list is null or empty;
 * losing the network does nothing.
 */
package com.briletec;

import com.aa.network.NetworkListener;

class GameRankNetworkListener implements NetworkListener {
    final GameRankPage owner;

    GameRankNetworkListener(GameRankPage owner) {
        this.owner = owner;
    }

    @Override
    public void onNetworkChanged() {
        if (owner.items == null || owner.items.size() <= 0) {
            owner.loadData(true);
        }
    }

    @Override
    public void onNetworkLost() {

    }

}
