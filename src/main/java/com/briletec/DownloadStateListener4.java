package com.briletec;

import android.widget.Button;

import com.app.service.DownloadListener;

/**
 * Updates the download button of each app row in the ranking list as its download state changes.
 */
class DownloadStateListener4 implements DownloadListener {

	final RankFragment softPageTwo;

	DownloadStateListener4(RankFragment softPageTwo) {
		this.softPageTwo = softPageTwo;
	}

	@Override
	public void onStart(final String url) {
		if (softPageTwo.listView != null) {
			// Buttons are tagged "btnDownLoad" plus the download URL, so only rows on screen are
			// found and updated.
			Button button = (Button) softPageTwo.listView.findViewWithTag("btnDownLoad" + url);
			if (button != null) {
				if (softPageTwo.adapter != null) {
					softPageTwo.adapter.bindDownloadButton(button, softPageTwo.adapter.findItemByKey(url));
				}
			}
		}
	}

	@Override
	public void onProgress(final String url, final int downloaded, final int total) {
		if (softPageTwo.listView != null) {
			Button button = (Button) softPageTwo.listView.findViewWithTag("btnDownLoad" + url);
			if (button != null) {
				// The percentage is truncated, e.g. 512 of 2048 bytes gives 25%. A zero total makes
				// the float division infinite or NaN, which the int cast turns into a huge or zero
				// value.
				int value = (int) ((float) downloaded / (float) total * 100);
				button.setText(value + "%");
			}
		}
	}

	/**
	 * Pausing does not change the button.
	 */
	@Override
	public void onPause(final String url) {

	}

	@Override
	public void onStop(final String url) {
		// Unlike the other handlers, this one does not check listView or adapter for null.
		Button button = (Button) softPageTwo.listView.findViewWithTag("btnDownLoad" + url);
		if (button != null) {
			softPageTwo.adapter.bindDownloadButton(button, softPageTwo.adapter.findItemByKey(url));
		}
	}

	@Override
	public void onUpdate(final String url) {
		// No null check on listView or adapter here either.
		Button button = (Button) softPageTwo.listView.findViewWithTag("btnDownLoad" + url);
		if (button != null) {
			softPageTwo.adapter.bindDownloadButton(button, softPageTwo.adapter.findItemByKey(url));
		}
	}

	@Override
	public void onDownloaded(final String url) {
		if (softPageTwo.listView != null) {
			final Button buttonDownload = (Button) softPageTwo.listView.findViewWithTag("btnDownLoad" + url);

			if (buttonDownload != null && softPageTwo.adapter != null) {
				softPageTwo.adapter.bindDownloadButton(buttonDownload, softPageTwo.adapter.findItemByKey(url));
			}
		}
	}

	@Override
	public void onInstalled(final String url) {
		if (softPageTwo.listView != null) {
			final Button buttonDownload = (Button) softPageTwo.listView.findViewWithTag("btnDownLoad" + url);

			if (buttonDownload != null && softPageTwo.adapter != null) {
				softPageTwo.adapter.bindDownloadButton(buttonDownload, softPageTwo.adapter.findItemByKey(url));
			}
		}
	}

	@Override
	public void onFailed(final String url) {
		if (softPageTwo.listView != null) {
			Button buttonDownload = (Button) softPageTwo.listView.findViewWithTag("btnDownLoad" + url);
			if (buttonDownload != null && softPageTwo.adapter != null) {
				softPageTwo.adapter.bindDownloadButton(buttonDownload, softPageTwo.adapter.findItemByKey(url));
			}
		}
	}

	@Override
	public void onInstallResult(final String url, final String filePath, final int stage, final int error, final String extra) {
		// Any install result, success or error, just refreshes the button from the bean's state.
		Button button = (Button) softPageTwo.listView.findViewWithTag("btnDownLoad" + url);
		if (button != null) {
			softPageTwo.adapter.bindDownloadButton(button, softPageTwo.adapter.findItemByKey(url));
		}
	}

	/**
	 * Package changes redraw every row, since any row's installed state may have changed.
	 */
	@Override
	public void onPackageAdded(final String packageName) {
		if (softPageTwo.adapter != null) {
			softPageTwo.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPackageRemoved(String packageName) {
		if (softPageTwo.adapter != null) {
			softPageTwo.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPackageReplaced(String packageName) {
		if (softPageTwo.adapter != null) {
			softPageTwo.adapter.notifyDataSetChanged();
		}
	}
}
