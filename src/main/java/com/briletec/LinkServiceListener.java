/*
 * Download listener that keeps LinkPcView's status current. A stopped or finished download calls
 * refreshLinkStatus, and so does any add, remove or replace of the com.az.helpserver package. All
 * other events are ignored.
 */
package com.briletec;

import com.app.service.DownloadListener;

class LinkServiceListener implements DownloadListener {

	final LinkPcView owner;

	LinkServiceListener(LinkPcView owner) {
		this.owner = owner;
	}

	@Override
	public void onStart(String id) {
	}

	@Override
	public void onPause(String id) {
	}

	@Override
	public void onStop(String id) {
		this.owner.refreshLinkStatus();
	}

	@Override
	public void onUpdate(String id) {
	}

	@Override
	public void onDownloaded(String id) {
			this.owner.refreshLinkStatus();
	}

	@Override
	public void onInstalled(String id) {
	}

	@Override
	public void onFailed(String id) {
	}

	@Override
	public void onInstallResult(String id, String script, int result, int tag, String packageName) {
	}

	@Override
	public void onProgress(String id, int action, int progress) {
	}

	@Override
	public void onPackageAdded(String packageName) {
		// This is the same package name that LinkPcView's UpdateDialog fetches; events for any
		// other package are skipped.
		if ("com.az.helpserver".equals(packageName)) {
			owner.refreshLinkStatus();
		}
	}

	@Override
	public void onPackageRemoved(String packageName) {
		if ("com.az.helpserver".equals(packageName)) {
			owner.refreshLinkStatus();
		}
	}

	@Override
	public void onPackageReplaced(String packageName) {
		if ("com.az.helpserver".equals(packageName)) {
			owner.refreshLinkStatus();
		}
	}

}
