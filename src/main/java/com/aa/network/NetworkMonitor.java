package com.aa.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives connectivity changes and tells the registered listeners.
 */
public class NetworkMonitor extends BroadcastReceiver {

	private static Context appContext;

	private static List<NetworkListener> listeners = new ArrayList<NetworkListener>();

	/** Keeps the application context and registers the monitor for connectivity changes. */
	public static void register(Context context) {
		appContext = context.getApplicationContext();
		appContext.registerReceiver(new NetworkMonitor(),
				new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public static void addListener(NetworkListener listener) {
		listeners.add(listener);
	}

	public static void removeListener(NetworkListener listener) {
		listeners.remove(listener);
	}

	/**
	 * @return 0 without a connected network, 1 on wifi, 2 on another network
	 */
	public static int getNetworkType() {
		if (appContext == null)
			return 0;
		ConnectivityManager cm = (ConnectivityManager) appContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected())
			return 0;
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (appContext == null)
			appContext = context.getApplicationContext();
		boolean connected = getNetworkType() != 0;
		// A copy, as listeners may add or remove themselves while being told.
		for (NetworkListener listener : new ArrayList<NetworkListener>(listeners)) {
			if (connected)
				listener.onNetworkChanged();
			else
				listener.onNetworkLost();
		}
	}
}
