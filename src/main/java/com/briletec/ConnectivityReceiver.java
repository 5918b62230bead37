package com.briletec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the PC link state when connectivity changes.
 */
class ConnectivityReceiver extends BroadcastReceiver {

	final LinkPcView owner;

	ConnectivityReceiver(LinkPcView owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent's contents are ignored; any connectivity broadcast triggers a full refresh.
		owner.refreshLinkStatus();
	}
}
