/*
 * Reacts to download events for an update dialog by turning its OK button into a clickable install
 * button once the matching download stops or finishes. The package to match is the dialog's
 * packageName, or this app's own package when that is null. Only onStop and onDownloaded act;
 * every other callback is empty.
 */
package com.briletec;

import android.content.Context;

import com.app.service.AppDownloadManager;
import com.app.service.DownloadListener;
import com.app.service.DownloadTask;

import wcl.com.yqshop.R;

class InstallStateListener implements DownloadListener {
	
	final UpdateDialog dialog;
	
	InstallStateListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onStart(String downloadId) {

	}

	@Override
	public void onPause(String downloadId) {

	}

	@Override
	public void onStop(String downloadId) {
		DownloadTask task = AppDownloadManager.findTaskById(downloadId);
		// The button changes only when the dialog and its button exist and the id resolves to a
		// task, since findTaskById's result is null-checked.
		if (dialog.dialog != null && dialog.okButton != null && task != null) {
			if (dialog.packageName == null) {
				if (task.getPackageName().equals(dialog.context.getPackageName())) {
					dialog.okButton.setText(dialog.context.getResources().getString(R.string.install));
					dialog.okButton.setClickable(true);
				}
			} else {
				if (task.getPackageName().equals(dialog.packageName)) {
					dialog.okButton.setText(dialog.context.getResources().getString(R.string.install));
					dialog.okButton.setClickable(true);
				}
			}
		}
	}

	@Override
	public void onProgress(String downloadId, int progress, int max) {

	}

	@Override
	public void onUpdate(String packageName) {

	}

	@Override
	public void onDownloaded(String downloadId) {
		// ISAUTOINSTALL is read from the private SETTING preferences and defaults to true when it
		// was never written.
		boolean isAutoInstall = dialog.context.getSharedPreferences("SETTING", Context.MODE_PRIVATE).getBoolean("ISAUTOINSTALL", true);
		DownloadTask task = AppDownloadManager.findTaskById(downloadId);
		// installTask runs only when the flag is false and the finished task is this app's own
		// package; other packages are not installed here.
		if (task != null && !isAutoInstall && dialog.context.getPackageName().equals(task.getPackageName())) {
			AppDownloadManager.installTask(task);
		}
		// The dialog's listener reference is cleared after every finished download, whether or not
		// the task matched.
		dialog.listener = null;
		if (dialog.dialog != null && dialog.okButton != null && task != null) {
			if (dialog.packageName == null) {
				if (task.getPackageName().equals(dialog.context.getPackageName())) {
					dialog.okButton.setText(dialog.context.getResources().getString(R.string.install));
					dialog.okButton.setClickable(true);
				}
			} else {
				if (task.getPackageName().equals(dialog.packageName)) {
					dialog.okButton.setText(dialog.context.getResources().getString(R.string.install));
					dialog.okButton.setClickable(true);
				}
			}
		}
	}

	@Override
	public void onInstalled(String packageName) {

	}

	@Override
	public void onFailed(String downloadId) {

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

	@Override
	public void onInstallResult(String pkgName, String version, int versionCode, int result, String msg) {
		
	}

}
