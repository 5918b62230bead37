package com.briletec;

import android.widget.Button;

import com.app.service.DownloadListener;

/**
 * Refreshes the download button of a list row whose tag is "btnDownLoad" plus the task id.
 */
class DownloadStateListener3 implements DownloadListener {

	final RankListFragment owner;

	DownloadStateListener3(RankListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onStart(String id) {
		// 获取按钮
		if (this.owner.listView != null) {
			Button btnDownLoad = (Button) this.owner.listView.findViewWithTag("btnDownLoad"+id);
			if (btnDownLoad != null && this.owner.adapter != null) {
				this.owner.adapter.bindDownloadButton(btnDownLoad, this.owner.adapter.findItemByKey(id));
			}
		}
	}

	@Override
	public void onPause(String id) {
	}

	/**
	 * Unlike onStart, this does not null-check listView or adapter.
	 */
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
	public void onInstallResult(String id, String script, int result,
			int tag, String packageName) {
		// 获取按钮
		Button btnDownLoad = (Button) this.owner.listView.findViewWithTag("btnDownLoad"+id);
		if (btnDownLoad != null) {
			this.owner.adapter.bindDownloadButton(btnDownLoad, this.owner.adapter.findItemByKey(id));
		}
	}

	/**
	 * Receives a percentage from action divided by progress. For example, action 30 and progress
	 * 60 shows "50%". A progress of 0 gives Infinity or NaN as text.
	 */
	@Override
	public void onProgress(String packageName, int action, int progress) {
		if (this.owner.listView != null) {
			Button btnDownLoad = (Button) this.owner.listView.findViewWithTag("btnDownLoad" + packageName);
			if (btnDownLoad != null) {
				btnDownLoad.setText((int) (((float) action / progress) * 100) + "%");
			}
		}
	}

	/**
	 * Install state changes can affect any row, so the whole list is redrawn.
	 */
	@Override
	public void onPackageAdded(String packageName) {
		if(this.owner.adapter != null) {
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
