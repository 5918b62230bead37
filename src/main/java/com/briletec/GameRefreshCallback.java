package com.briletec;

import com.aa.network.NetworkListener;

class GameRefreshCallback
    implements NetworkListener
{

    GameRefreshCallback(GamePageView softwarepageview)
    {
        owner = softwarepageview;
    }

    public void onNetworkChanged()
    {
        // Loads again only while nothing has been loaded, so data already on screen is not fetched
        // twice.
        if (owner.games == null || owner.games.size() <= 0)
            owner.loadGames(true);
    }

    public void onNetworkLost()
    {
    }

    final GamePageView owner;
}
