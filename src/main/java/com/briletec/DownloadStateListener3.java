/*
 * Keeps RankListFragment's download buttons in step with the download manager. Each per-task event
 * looks up the button tagged "btnDownLoad" plus the task id in the list view. If that row is on
 * screen, the event rebinds the button from the adapter item found by the same id. Progress only
 * rewrites the button text as a percentage, pause does nothing, and package add, remove or replace
 * events redraw the whole adapter.
 */
package com.briletec;

import android.widget.Button;

import com.app.service.DownloadListener;

class DownloadStateListener3 implements DownloadListener {

	final RankListFragment owner;

	DownloadStateListener3(RankListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onStart(String id) {
		// 获取按钮
		if (this.owner.listView != null) {
			// findViewWithTag searches only views now attached to the list, so a null button just
			// means that row is not visible and is skipped.
			Button btnDownLoad = (Button) this.owner.listView.findViewWithTag("btnDownLoad"+id);
			if (btnDownLoad != null && this.owner.adapter != null) {
				this.owner.adapter.bindDownloadButton(btnDownLoad, this.owner.adapter.findItemByKey(id));
			}
		}
	}

	@Override
	public void onPause(String id) {
	}

	@Override
	public void onStop(String id) {
		// 获取按钮
		Button btnDownLoad = (Button) this.owner.listView.findViewWithTag("btnDownLoad"+id);
		if (btnDownLoad != null) {
			this.owner.adapter.bindDownloadButton(btnDownLoad, this.owner.adapter.findItemByKey(id));
		}
	}

	@Override
	public void onUpdate(String id) {
		// 获取按钮
		Button btnDownLoad = (Button) this.owner.listView.findViewWithTag("btnDownLoad"+id);
		if (btnDownLoad != null) {
			this.owner.adapter.bindDownloadButton(btnDownLoad, this.owner.adapter.findItemByKey(id));
		}
	}

	@Override
	public void onDownloaded(String id) {
			// 获取按钮
			if (this.owner.listView != null) {
				Button btnDownLoad = (Button) this.owner.listView.findViewWithTag("btnDownLoad"+id);
				if (btnDownLoad != null && this.owner.adapter != null) {
					this.owner.adapter.bindDownloadButton(btnDownLoad, this.owner.adapter.findItemByKey(id));
				}
			}
	}

	@Override
	public void onInstalled(String id) {
		// 获取按钮
		if (this.owner.listView != null) {
			Button btnDownLoad = (Button) this.owner.listView.findViewWithTag("btnDownLoad"+id);
			if (btnDownLoad != null && this.owner.adapter != null) {
				this.owner.adapter.bindDownloadButton(btnDownLoad, this.owner.adapter.findItemByKey(id));
			}
		}
	}

	@Override
	public void onFailed(String id) {
		// 获取按钮
		if (this.owner.listView != null) {
			Button btnDownLoad = (Button) this.owner.listView.findViewWithTag("btnDownLoad"+id);
			if (btnDownLoad != null && this.owner.adapter != null) {
				this.owner.adapter.bindDownloadButton(btnDownLoad, this.owner.adapter.findItemByKey(id));
			}
		}
	}

	@Override
	public void onInstallResult(String id, String filePath, int stage,
			int error, String extra) {
		// 获取按钮
		Button btnDownLoad = (Button) this.owner.listView.findViewWithTag("btnDownLoad"+id);
		if (btnDownLoad != null) {
			this.owner.adapter.bindDownloadButton(btnDownLoad, this.owner.adapter.findItemByKey(id));
		}
	}

	/**
	 * Shows downloaded divided by total as a percentage. For example, 30 of 60 shows "50%". A total
	 * of 0 gives Infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
	 */
	@Override
	public void onProgress(String id, int downloaded, int total) {
		if (this.owner.listView != null) {
			Button btnDownLoad = (Button) this.owner.listView.findViewWithTag("btnDownLoad" + id);
			if (btnDownLoad != null) {
				// Example: 45 of 60 gives 0.75 times 100, cast to 75, shown as "75%".
				btnDownLoad.setText((int) (((float) downloaded / total) * 100) + "%");
			}
		}
	}

	@Override
	public void onPackageAdded(String packageName) {
		if(this.owner.adapter != null) {
			// A package event carries no task id to find a single button, so the whole list is
			// redrawn.
			this.owner.adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onPackageRemoved(String packageName) {
		if(this.owner.adapter != null) {
			this.owner.adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onPackageReplaced(String packageName) {
		if(this.owner.adapter != null) {
			this.owner.adapter.notifyDataSetChanged();
		}
	}
	
}
