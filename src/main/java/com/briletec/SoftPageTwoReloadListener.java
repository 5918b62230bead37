/*
 * Calls loadPage(true) on its SoftRecommendPage after a network change, but only while that page's
 * items are null or empty; a lost network does nothing.
 */
package com.briletec;

import com.aa.network.NetworkListener;

class SoftPageTwoReloadListener
    implements NetworkListener
{

    SoftPageTwoReloadListener(SoftRecommendPage softpagetwo)
    {
        owner = softpagetwo;
    }

    @Override
    public void onNetworkChanged()
    {
        if(owner.items == null || owner.items.size() <= 0)
            owner.loadPage(true);
    }

    @Override
    public void onNetworkLost()
    {
    }

    final SoftRecommendPage owner;
}
