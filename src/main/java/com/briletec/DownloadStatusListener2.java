/*
 * Receives download and install events and refreshes the matching button in the SearchActivity
 * result list. Each button is looked up by the tag "btnDownLoad" followed by the package name
 * given to the callback, and rows whose button isn't found are skipped. State changes hand the
 * button back to the result adapter's bindDownloadButton with the item found by findItemByKey.
 * Progress writes a percentage straight onto the button, and package add, remove or replace events
 * redraw the whole list.
 */
package com.briletec;

import android.widget.Button;

import com.app.service.DownloadListener;

/**
 * Updates the download button of a search result, found by the tag "btnDownLoad" plus the download
 * URL.
 */
class DownloadStatusListener2 implements DownloadListener {
	final SearchActivity activity;
	
	DownloadStatusListener2(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart(String packageName) {
		if (activity.resultList != null) {
			// findViewWithTag returns null when no row in the list carries this tag, as for rows
			// not currently laid out, so each handler checks before using the button.
			Button btnDownload = (Button) activity.resultList.findViewWithTag("btnDownLoad"+packageName);
			if (btnDownload != null && activity.resultAdapter != null) {
				// The adapter sets the button's look from the item; this class only writes button
				// text itself during progress.
				activity.resultAdapter.bindDownloadButton(btnDownload, activity.resultAdapter.findItemByKey(packageName));
			}
		}
	}

	@Override
	public void onProgress(String packageName, int progressSize, int totalSize) {
		if (activity.resultList != null) {
			Button btnDownload = (Button) activity.resultList.findViewWithTag("btnDownLoad"+packageName);
			System.out.println(packageName);
			if (btnDownload != null) {
				// Float division keeps the fraction, e.g. 2500 of 10000 bytes gives 25.0.
				float progress   = progressSize / (float)totalSize * 100;
				// The cast truncates, so 99.9 is shown as "99%".
				String strProgress = (int)(progress) + "%";
				btnDownload.setText(strProgress);		            	
			}
		}
	}

	@Override
	public void onInstallResult(String packageName, String filePath, int stage, int error, String extra) {
		// Stage, error and extra are not read; any install result just rebinds the button.
		Button btnDownload = (Button) activity.resultList.findViewWithTag("btnDownLoad"+packageName);
		if (btnDownload != null && activity.resultAdapter != null) {
			activity.resultAdapter.bindDownloadButton(btnDownload, activity.resultAdapter.findItemByKey(packageName));
		}
	}

	/**
	 * Pause events leave the button as it is.
	 */
	@Override
	public void onPause(String packageName) {
		
	}

	@Override
	public void onStop(String packageName) {
		Button btnDownload = (Button) activity.resultList.findViewWithTag("btnDownLoad"+packageName);
		if (btnDownload != null && activity.resultAdapter != null) {
			activity.resultAdapter.bindDownloadButton(btnDownload, activity.resultAdapter.findItemByKey(packageName));
		}
	}

	@Override
	public void onUpdate(String packageName) {
		System.out.println("回掉 onPauseing： "+packageName);
		Button btnDownload = (Button) activity.resultList.findViewWithTag("btnDownLoad"+packageName);
		if (btnDownload != null && activity.resultAdapter != null) {
			activity.resultAdapter.bindDownloadButton(btnDownload, activity.resultAdapter.findItemByKey(packageName));
		}
	}

	@Override
	public void onDownloaded(String packageName) {
		if (activity.resultList != null) {
			Button btnDownload = (Button) activity.resultList.findViewWithTag("btnDownLoad"+packageName);
			if (btnDownload != null && activity.resultAdapter != null) {
				activity.resultAdapter.bindDownloadButton(btnDownload, activity.resultAdapter.findItemByKey(packageName));
			}
		}
	}

	@Override
	public void onInstalled(String packageName) {
		if (activity.resultList != null) {
			Button btnDownload = (Button) activity.resultList.findViewWithTag("btnDownLoad"+packageName);
			if (btnDownload != null && activity.resultAdapter != null) {
				activity.resultAdapter.bindDownloadButton(btnDownload, activity.resultAdapter.findItemByKey(packageName));
			}
		}
	}

	@Override
	public void onFailed(String packageName) {
		if (activity.resultList != null) {
			Button btnDownload = (Button) activity.resultList.findViewWithTag("btnDownLoad"+packageName);
			if (btnDownload != null && activity.resultAdapter != null) {
				activity.resultAdapter.bindDownloadButton(btnDownload, activity.resultAdapter.findItemByKey(packageName));
			}
		}	
	}

	@Override
	public void onPackageAdded(String packageName) {
		// 这里处理安装广播的逻辑
		if (activity.resultAdapter != null) {
			// Package events refresh all rows through the adapter rather than looking up one
			// button.
			activity.resultAdapter.notifyDataSetChanged();
		}
	}


	@Override
	public void onPackageRemoved(String packageName) {
		if (activity.resultAdapter != null) {
			activity.resultAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPackageReplaced(String packageName) {
		if (activity.resultAdapter != null) {
			activity.resultAdapter.notifyDataSetChanged();
		}
	}

}
