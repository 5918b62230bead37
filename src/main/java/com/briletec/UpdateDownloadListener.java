/*
 * Keeps the update list in step with download and package events. Download events look up a row's
 * button by the tag btnDownLoad plus the id and ask the adapter to redraw it for the matching
 * item; onProgress writes a percentage straight onto it. Package events change the shared
 * updateList and the stored updates, then refresh the adapter, the empty state and the tab badge.
 * onUpdate and onInstallResult build the tag from a package name, so they reach only rows tagged
 * with that name.
 */
package com.briletec;

import android.widget.Button;

import com.app.bean.ArticleBean;
import com.app.common.AppHelper;
import com.download.database.DownloadDao;
import com.app.service.DownloadListener;

class UpdateDownloadListener implements DownloadListener {
	
	final UpdateManagerFragment fragment;
	
	UpdateDownloadListener(
			UpdateManagerFragment fragment) {
		
		this.fragment = fragment;
	}

	@Override
	public void onStart(String downloadId) {
		if(fragment.listView != null) {
			// findViewWithTag searches only views currently attached to the list, so rows scrolled
			// out of view are skipped.
			Button button = (Button) fragment.listView.findViewWithTag("btnDownLoad" + downloadId);
			if (button != null && fragment.adapter != null) {
				fragment.adapter.refreshDownloadButton(button, fragment.adapter.findItemById(downloadId));
			}
		}
		// Of the download callbacks, only onStart also refreshes the tab badge count.
		fragment.updateBadgeCount();
	}

	@Override
	public void onPause(String downloadId) {
		
	}

	@Override
	public void onStop(String downloadId) {
		if(fragment.listView != null) {
			Button button = (Button) fragment.listView.findViewWithTag("btnDownLoad" + downloadId);
			if (button != null && fragment.adapter != null) {
				fragment.adapter.refreshDownloadButton(button, fragment.adapter.findItemById(downloadId));
			}
		}
	}

	@Override
	public void onProgress(String downloadId, int progress, int max) {
		if(fragment.listView != null) {
			Button button = (Button) fragment.listView.findViewWithTag("btnDownLoad" + downloadId);
			if (button != null) {
				// The ratio is computed in float and truncated by the cast: 1999 of 2000 gives
				// 99.95, shown as 99%.
				float fraction = progress / (float) max;
				button.setText((int) (fraction * 100) + "%");
			}
		}
	}

	@Override
	public void onUpdate(String packageName) {
		if(fragment.listView != null) {
			Button button = (Button) fragment.listView.findViewWithTag("btnDownLoad" + packageName);
			if (button != null && fragment.adapter != null) {
				fragment.adapter.refreshDownloadButton(button, fragment.adapter.findItemById(packageName));
			}
		}
	}

	@Override
	public void onDownloaded(String downloadId) {
		if(fragment.listView != null) {
			Button button = (Button) fragment.listView.findViewWithTag("btnDownLoad" + downloadId);
			if (button != null && fragment.adapter != null) {
				fragment.adapter.refreshDownloadButton(button, fragment.adapter.findItemById(downloadId));
			}
		}
	}

	@Override
	public void onInstalled(String packageName) {
	}

	@Override
	public void onFailed(String downloadId) {
		if(fragment.listView != null) {
			Button button = (Button) fragment.listView.findViewWithTag("btnDownLoad" + downloadId);
			if (button != null && fragment.adapter != null) {
				fragment.adapter.refreshDownloadButton(button, fragment.adapter.findItemById(downloadId));
			}
		}
	}

	@Override
	public void onPackageAdded(String packageName) {
		// A newly added package triggers a full reload without the progress bar.
		fragment.loadUpdates(false);

	}

	@Override
	public void onPackageRemoved(String packageName) {
		// The stored update for the package is deleted first; then only the first list item whose
		// alias equals the package is removed, since the loop stops after one removal.
		DownloadDao.getInstance(fragment.context).deleteUpdateByPackage(packageName);

		for (int i = 0; i < fragment.updateList.size(); i++) {
			ArticleBean item = (ArticleBean) fragment.updateList.get(i);
			if (packageName.equals(item.getAlias())) {
				fragment.updateList.remove(i);
				break;
			}
		}

		if (fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
		}
		if (fragment.updateList.size() == 0) {
			fragment.showEmptyState();
		}

		fragment.updateBadgeCount();

	}

	@Override
	public void onPackageReplaced(String packageName) {
		for (int i = 0; i < fragment.updateList.size(); i++) {
			ArticleBean item = (ArticleBean) fragment.updateList.get(i);
			// An item is dropped only once the installed version code reaches its rank: rank 12
			// with installed 12 is removed, with installed 11 it stays in the list and in storage.
			if (packageName.equals(item.getAlias()) && item.getRank() <= AppHelper.getVersionCode(fragment.context, packageName)) {
				DownloadDao.getInstance(fragment.context).deleteUpdateByPackage(packageName);
				
				fragment.updateList.remove(i);
				break;
			}
		}

		if (fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
		}
		fragment.updateBadgeCount();

		if (fragment.updateList.size() == 0) {
			fragment.showEmptyState();
		}

	}

	@Override
	public void onInstallResult(String pkgName, String filePath,
			int stage, int error, String extra) {
		if(fragment.listView != null) {
			Button button = (Button) fragment.listView.findViewWithTag("btnDownLoad" + pkgName);
			if (button != null && fragment.adapter != null) {
				fragment.adapter.refreshDownloadButton(button, fragment.adapter.findItemById(pkgName));
			}
		}
	}

}
