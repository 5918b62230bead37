/*
 * Network listener for the detail screen that calls loadDetail when connectivity changes and no
 * session or no "app" entry is loaded yet; losing the network does nothing.
 */
package com.briletec;

import com.aa.network.NetworkListener;

class DetailRefreshListener
    implements NetworkListener
{

    DetailRefreshListener(DetailActivity detailactivity)
    {
        activity = detailactivity;
    }

    public void onNetworkChanged()
    {
        if (activity.session == null || activity.session.get("app") == null)
            activity.loadDetail();
    }

    public void onNetworkLost()
    {
    }

    final DetailActivity activity;
}
