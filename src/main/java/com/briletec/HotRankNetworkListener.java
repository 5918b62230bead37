/*
 * Reloads the hot ranking with loadData(true) after a network change, only while the fragment's
 * items are null or empty, so this listener never replaces a filled list; a lost network does
 * nothing.
 */
package com.briletec;

import com.aa.network.NetworkListener;

class HotRankNetworkListener implements NetworkListener{

	final HotRankFragment fragment;
	
    HotRankNetworkListener(HotRankFragment hotRankFragment)
    {
    	fragment = hotRankFragment;
    }

    @Override
    public void onNetworkChanged()
    {
        if(fragment.items == null || fragment.items.size() <= 0)
        	fragment.loadData(true);
    }

    @Override
    public void onNetworkLost()
    {
    }
}
