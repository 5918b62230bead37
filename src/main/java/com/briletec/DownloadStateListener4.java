/*
 * Keeps the download buttons in the recommended app list in step with download events. Start,
 * stop, update, downloaded, installed, failed and install-result callbacks all do the same thing:
 * they find the row's button by the tag "btnDownLoad" followed by the app code, then have the
 * page's adapter rebind that button from the item with that key. Progress callbacks write a
 * percentage straight into the button text instead. Pause leaves the button unchanged, and package
 * added, removed and replaced events redraw the whole list.
 */
package com.briletec;

import android.widget.Button;

import com.app.service.DownloadListener;

class DownloadStateListener4 implements DownloadListener {

	/**
	 * Page whose listView and adapter every callback reads. The page registers this listener with
	 * AppDownloadManager in its constructor and removes it in removeListeners.
	 */
	final SoftRecommendPage softPageTwo;

	DownloadStateListener4(SoftRecommendPage softPageTwo) {
		this.softPageTwo = softPageTwo;
	}

	@Override
	public void onStart(final String appCode) {
		// findViewWithTag finds only a button currently in the list's view tree, so a null result
		// means nothing is redrawn for that app.
		if (softPageTwo.listView != null) {
			Button b = (Button) softPageTwo.listView.findViewWithTag("btnDownLoad" + appCode);
			if (b != null) {
				if (softPageTwo.adapter != null) {
					softPageTwo.adapter.bindDownloadButton(b, softPageTwo.adapter.findItemByKey(appCode));
				}
			}
		}
	}

	@Override
	public void onProgress(final String appCode, final int length, final int fileSize) {
		if (softPageTwo.listView != null) {
			Button b = (Button) softPageTwo.listView.findViewWithTag("btnDownLoad" + appCode);
			if (b != null) {
				// The division is done in float so integer division does not round it to zero. For
				// example, 512 of 2048 bytes gives 0.25 * 100 = 25, shown as "25%". The int cast
				// drops any fraction, so 99.9 shows as 99.
				int value = (int) ((float) length / (float) fileSize * 100);
				b.setText(value + "%");
			}
		}
	}

	@Override
	public void onPause(final String appCode) {

	}

	@Override
	public void onStop(final String appCode) {
		Button b = (Button) softPageTwo.listView.findViewWithTag("btnDownLoad" + appCode);
		if (b != null) {
			softPageTwo.adapter.bindDownloadButton(b, softPageTwo.adapter.findItemByKey(appCode));
		}
	}

	@Override
	public void onUpdate(final String appCode) {
		Button b = (Button) softPageTwo.listView.findViewWithTag("btnDownLoad" + appCode);
		if (b != null) {
			softPageTwo.adapter.bindDownloadButton(b, softPageTwo.adapter.findItemByKey(appCode));
		}
	}

	@Override
	public void onDownloaded(final String appCode) {
		if (softPageTwo.listView != null) {
			final Button buttonDownload = (Button) softPageTwo.listView.findViewWithTag("btnDownLoad" + appCode);

			if (buttonDownload != null && softPageTwo.adapter != null) {
				softPageTwo.adapter.bindDownloadButton(buttonDownload, softPageTwo.adapter.findItemByKey(appCode));
			}
		}
	}

	@Override
	public void onInstalled(final String appCode) {
		if (softPageTwo.listView != null) {
			final Button buttonDownload = (Button) softPageTwo.listView.findViewWithTag("btnDownLoad" + appCode);

			if (buttonDownload != null && softPageTwo.adapter != null) {
				softPageTwo.adapter.bindDownloadButton(buttonDownload, softPageTwo.adapter.findItemByKey(appCode));
			}
		}
	}

	@Override
	public void onFailed(final String appCode) {
		if (softPageTwo.listView != null) {
			Button buttonDownload = (Button) softPageTwo.listView.findViewWithTag("btnDownLoad" + appCode);
			if (buttonDownload != null && softPageTwo.adapter != null) {
				softPageTwo.adapter.bindDownloadButton(buttonDownload, softPageTwo.adapter.findItemByKey(appCode));
			}
		}
	}

	@Override
	public void onInstallResult(final String appCode, final String filePath, final int stage, final int error, final String extra) {
		Button b = (Button) softPageTwo.listView.findViewWithTag("btnDownLoad" + appCode);
		if (b != null) {
			softPageTwo.adapter.bindDownloadButton(b, softPageTwo.adapter.findItemByKey(appCode));
		}
	}

	/**
	 * Package events carry no row to look up, so notifyDataSetChanged makes the list redraw all of
	 * its visible rows.
	 */
	@Override
	public void onPackageAdded(final String appCode) {
		if (softPageTwo.adapter != null) {
			softPageTwo.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPackageRemoved(String pkgName) {
		if (softPageTwo.adapter != null) {
			softPageTwo.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPackageReplaced(String pkgName) {
		if (softPageTwo.adapter != null) {
			softPageTwo.adapter.notifyDataSetChanged();
		}
	}
}
