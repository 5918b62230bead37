/*
 * Reloads the recommended-games list on a network change, but only while the list is empty; losing
 * the network does nothing.
 */
package com.briletec;

import com.aa.network.NetworkListener;

/**
 * 网络状态监听接口实现
 * 
 * 主要为在网络恢复时加载数据
 */
class NetworkStateListener implements NetworkListener
{
	final GamePage02Init page;

	NetworkStateListener(GamePage02Init page) {
		this.page = page;
	}
	
	@Override
	public void onNetworkChanged() {
		if(page.items==null||page.items.size()<=0) {
			page.loadData(true);
		}
	}

	@Override
	public void onNetworkLost() {
	}

}
