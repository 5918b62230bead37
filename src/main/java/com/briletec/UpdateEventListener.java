/*
 * Keeps an UninstallPage's installed-app list in step with package events, while its download
 * callbacks do nothing. An added or replaced package reloads the whole installed list and sorts it
 * again, and a removed package drops the entries with matching aliases. Added and removed events
 * also refresh the empty view and the count text, which a replacement leaves as they are.
 */
package com.briletec;

import com.app.bean.ArticleBean;
import com.app.common.AppHelper;
import com.app.service.DownloadListener;

import java.util.ArrayList;

class UpdateEventListener  implements DownloadListener{
	final UninstallPage owner;
	UpdateEventListener(UninstallPage owner){
		this.owner = owner;
	}
 
	@Override
	public void onStart(String alias) {
		
	}

	@Override
	public void onProgress(String alias, int progress, int maxProgress) {
		
	}

	@Override
	public void onInstallResult(String alias, String filePath, int stage,
			int error, String extra) {
		
	}

	@Override
	public void onPause(String alias) {
		
	}

	@Override
	public void onStop(String alias) {
		
	}

	@Override
	public void onUpdate(String alias) {
		
	}

	@Override
	public void onDownloaded(String alias) {
		
	}

	@Override
	public void onInstalled(String alias) {
		// Redraws the rows without reloading the list.
		if (owner.adapter != null){
			owner.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailed(String alias) {
		
	}
	
	@Override
	public void onPackageAdded(String alias) {
		ArrayList<ArticleBean> installedApps = AppHelper.getInstalledApps(owner.context,false);
		if (installedApps != null){
			// The list is refilled in place, so every holder of owner.apps sees the new contents;
			// a null lookup keeps the old contents.
			owner.apps.clear();
			owner.apps.addAll(installedApps);
		}
		owner.sortApps();
		owner.updateEmptyView();
		if (owner.adapter != null){
			owner.adapter.notifyDataSetChanged();
		}
		owner.updateCountText();
	}
	@Override
	public void onPackageRemoved(String alias) {
		if (owner.apps != null){
			// Walks backward so a removal does not shift the next element to be checked; every
			// alias that matches, ignoring case, is removed, not just the first.
			for(int i = owner.apps.size()-1;i >= 0; i--){
				ArticleBean bean = (ArticleBean)owner.apps.get(i);
				if (bean.getAlias().equalsIgnoreCase(alias)){
					owner.apps.remove(bean);
				}
			}
		}
		owner.updateEmptyView();
		if (owner.adapter != null){
			owner.adapter.notifyDataSetChanged();
		}
		owner.updateCountText();
	}

	@Override
	public void onPackageReplaced(String alias) {
		ArrayList<ArticleBean> installedApps = AppHelper.getInstalledApps(owner.context,false);
		if (installedApps != null){
			owner.apps.clear();
			owner.apps.addAll(installedApps);
		}
		owner.sortApps();
		if (owner.adapter != null){
			owner.adapter.notifyDataSetChanged();
		}
	}
	
}
