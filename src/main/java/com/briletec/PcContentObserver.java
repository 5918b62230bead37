/*
 * Reloads LinkPcView's link mode and panel visibility on every change notification it receives.
 */
package com.briletec;

import android.database.ContentObserver;
import android.os.Handler;

public class PcContentObserver extends ContentObserver {

	final LinkPcView owner;

	public PcContentObserver(LinkPcView owner,
			Handler handler) {
		super(handler);
		this.owner = owner;
	}
	
	@Override
	public void onChange(boolean selfChange) {
		this.owner.loadLinkMode();
	}
}
