/*
 * Reloads the rank list on a network change only when its item list is null or empty; losing the
 * network does nothing.
 */
package com.briletec;

import com.aa.network.NetworkListener;

class EmptyListListener implements NetworkListener {

	final RankListFragment owner;

	EmptyListListener(RankListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onNetworkChanged() {
	    // 当前列表为空时才进行自动加载
		if(this.owner.items == null || this.owner.items.size() <= 0) {
			this.owner.loadRank(true);
		}
	}

	@Override
	public void onNetworkLost() {
		
	}
}
