/*
 * Reflects download and package events on the update page's list. Download callbacks find the
 * row's button by the tag btnDownLoad plus the alias and let the adapter redraw it from the
 * matching item, while progress events write a percentage onto the button directly. Package events
 * edit the page's shared updateList, notify the adapter and recount the badge, and an added
 * package starts a fresh load.
 */
package com.briletec;

import android.widget.Button;

import com.app.common.AppHelper;
import com.app.service.DownloadListener;

class DownloadProgressListener implements DownloadListener{
	final UpdatePage owner;
	DownloadProgressListener(UpdatePage owner){
		this.owner = owner;
	}
	@Override
	public void onStart(String alias) {
		// findViewWithTag gives null when no bound row carries this alias's tag, so downloads of
		// rows that are off screen are skipped.
		Button tvDownLoad = (Button) owner.listView.findViewWithTag("btnDownLoad"+alias);
		if (tvDownLoad != null && owner.adapter != null) {
			owner.adapter.refreshDownloadButton(tvDownLoad, owner.adapter.findItemById(alias));
		}
		owner.updateCount();
	
	}

	@Override
	public void onProgress(String alias, int progress, int maxProgress) {
		Button tvDownLoad = (Button) owner.listView.findViewWithTag("btnDownLoad"+alias);
		if (tvDownLoad != null){
			// Whole percent of the download: 512 of 2048 gives 0.25 * 100 = 25, shown as 25%. The
			// cast truncates, so 2047 of 2048 shows 99%.
			int tvProgress = (int) ((float)progress/(float)maxProgress*100);
			tvDownLoad.setText(tvProgress+"%");
		}
		
	}

	@Override
	public void onInstallResult(String alias, String message, int progress,
			int maxProgress, String state) {
		Button tvDownLoad = (Button) owner.listView.findViewWithTag("btnDownLoad"+alias);
		if (tvDownLoad != null && owner.adapter != null) {
			owner.adapter.refreshDownloadButton(tvDownLoad, owner.adapter.findItemById(alias));
		}
	}

	@Override
	public void onPause(String alias) {

		
	}

	@Override
	public void onStop(String alias) {
		Button tvDownLoad = (Button) owner.listView.findViewWithTag("btnDownLoad"+alias);
		if (tvDownLoad != null && owner.adapter != null) {
			owner.adapter.refreshDownloadButton(tvDownLoad, owner.adapter.findItemById(alias));
		}
		
	}

	@Override
	public void onUpdate(String alias) {
		Button tvDownLoad = (Button) owner.listView.findViewWithTag("btnDownLoad"+alias);
		if (tvDownLoad != null && owner.adapter != null) {
			owner.adapter.refreshDownloadButton(tvDownLoad, owner.adapter.findItemById(alias));
		}
	}

	@Override
	public void onDownloaded(String alias) {
		Button tvDownLoad = (Button) owner.listView.findViewWithTag("btnDownLoad"+alias);
		if (tvDownLoad != null && owner.adapter != null) {
			owner.adapter.refreshDownloadButton(tvDownLoad, owner.adapter.findItemById(alias));
		}
	}

	@Override
	public void onInstalled(String alias) {
	}

	@Override
	public void onFailed(String alias) {
		Button tvDownLoad = (Button) owner.listView.findViewWithTag("btnDownLoad"+alias);
		if (tvDownLoad != null && owner.adapter != null) {
			owner.adapter.refreshDownloadButton(tvDownLoad, owner.adapter.findItemById(alias));
		}
	}
	
	@Override
	public void onPackageAdded(String alias) {
		// Fetches the server list again without the loading indicator; UpdateListHandler adds only
		// hints that are not already listed.
		owner.loadData(false);
	}
	@Override
	public void onPackageRemoved(String alias) {
		// Removes only the first entry with this alias, and the break stops the index loop right
		// after the removal shifts the list.
		for (int i = 0; i < owner.updateList.size(); i++) {
			if (alias.equals(owner.updateList.get(i)
					.getAlias())) {
				owner.updateList.remove(i);
				break;
			}
		}
		if (owner.adapter != null) {
			if (owner.listView != null) {
				owner.adapter.notifyDataSetChanged();
			}
		}
		if (owner.updateList.size() == 0) {
			owner.showNoUpdate();
		}
		owner.updateCount();
	}

	@Override
	public void onPackageReplaced(String alias) {
		for (int i = 0; i < owner.updateList.size(); i++) {
			// An entry is removed only when its rank is at most the installed version code: rank
			// 12 with version 12 installed is removed, but with version 11 installed it stays
			// listed.
			if (alias.equals(owner.updateList.get(i).getAlias())
					&& owner.updateList.get(i).getRank() <= AppHelper.getVersionCode(
							owner.context, alias)) {
				owner.updateList.remove(i);
				break;
			}
		}
		if (owner.adapter != null) {
			if (owner.listView != null) {
				owner.adapter.notifyDataSetChanged();
			}
		}
		owner.updateCount();
		if (owner.updateList.size() == 0) {
			owner.showNoUpdate();
		}
	}
	
}
