package com.app.common;

import android.os.Handler;

/**
 * Sleeps for the given time, then sends an empty message to the handler.
 */
class DelayedMessageThread extends Thread {

	private final long delay;
	private final Handler handler;

	DelayedMessageThread(long delay, Handler handler) {
		this.delay = delay;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(delay);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		handler.sendEmptyMessage(0);
	}
}
