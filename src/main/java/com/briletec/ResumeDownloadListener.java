/*
 * Click handler that restores downloads saved in AppConfig.cache. It appends a copy of the saved
 * task list to the pending queue and re-enqueues each saved paused task by its id. It then removes
 * both cache entries and finishes the NetWorkActivity.
 */
package com.briletec;

import android.view.View;

import com.app.common.AppConfig;
import com.app.service.AppDownloadManager;

import java.util.ArrayList;
import java.util.LinkedList;

class ResumeDownloadListener implements View.OnClickListener {
	final NetWorkActivity activity;
	
	ResumeDownloadListener(NetWorkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {

		// 恢复下载队列
		LinkedList tmpDownloadTask = (LinkedList) AppConfig.cache.get("tmpDownloadTask");
		// LinkedList.clone is shallow: a new list holding the same task objects.
		LinkedList tasks = (LinkedList) tmpDownloadTask.clone();
		ArrayList<String> tmpPauseList = (ArrayList<String>) AppConfig.cache.get("tmpPauseList");
		AppDownloadManager.pendingQueue.addAll(tasks);

		// 恢复暂停队列
		for (String id : tmpPauseList) {
			AppDownloadManager.enqueueTask(AppDownloadManager.findTaskById(id));
		}
		AppConfig.cache.remove("tmpPauseList");
		AppConfig.cache.remove("tmpDownloadTask");
		activity.finish();
	}
}
