package com.aa.network;

/**
 * Told by NetworkMonitor when the network connects or is lost.
 */
public interface NetworkListener {

	void onNetworkChanged();

	void onNetworkLost();
}
