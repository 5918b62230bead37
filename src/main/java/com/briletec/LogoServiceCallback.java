/*
 * Implements the download listener for the logo fragment with all twelve callbacks left empty.
 * They cover start, progress, pause, stop, update, download completion, install result, failure,
 * and package add, remove and replace. An instance registered with a download source therefore
 * reacts to none of these events and changes no state.
 */
package com.briletec;

import com.app.service.DownloadListener;

class LogoServiceCallback implements DownloadListener {
	LogoServiceCallback(final LogoViewPageFragment fragment) {
		this.fragment = fragment;
	}

	final LogoViewPageFragment fragment;

	@Override
	public void onStart(String packageName) {
	}

	@Override
	public void onProgress(String packageName, int progress, int downloadedSize) {
	}

	@Override
	public void onInstallResult(String url, String packageName,
								int downloadStatus, int apkStatus, String version) {
	}

	@Override
	public void onPause(String packageName) {

	}

	@Override
	public void onStop(String packageName) {
	}

	@Override
	public void onUpdate(String packageName) {
	}

	@Override
	public void onDownloaded(String packageName) {
	}

	@Override
	public void onInstalled(String packageName) {
	}

	@Override
	public void onFailed(String packageName) {
	}

	@Override
	public void onPackageAdded(String packageName) {
	}

	@Override
	public void onPackageRemoved(String packageName) {
	}

	@Override
	public void onPackageReplaced(String packageName) {
	}
}
