/*
 * Reloads the first soft page's type list when the network changes while the items list is null or
 * empty. Losing the network does nothing.
 */
package com.briletec;

import com.aa.network.NetworkListener;

class SoftPageOneDataListener implements NetworkListener {

	final SoftPageOne softPageOne;

	SoftPageOneDataListener(SoftPageOne softPageOne) {
		this.softPageOne = softPageOne;
	}

	@Override
	public void onNetworkChanged() {
		/* 数据为空时刷新数据 */
		if (null == softPageOne.items || softPageOne.items.size() <= 0) {
			softPageOne.loadTypes(true);
		}
	}

	@Override
	public void onNetworkLost() {

	}
}
