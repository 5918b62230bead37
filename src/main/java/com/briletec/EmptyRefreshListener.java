/*
 * Reloads the update list, with the loading indicator, when the network changes while the page has
 * nothing listed; losing the network does nothing.
 */
package com.briletec;

import com.aa.network.NetworkListener;

class EmptyRefreshListener implements NetworkListener {
	final UpdatePage owner;
	EmptyRefreshListener(UpdatePage owner){
		this.owner = owner;
	}

	@Override
	public void onNetworkChanged() {
		if ((owner.updateList == null)
				|| (owner.updateList.size() <= 0)) {
			owner.loadData(true);
		}
	}

	@Override
	public void onNetworkLost() {
	
	}

}
