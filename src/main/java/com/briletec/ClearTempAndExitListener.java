/*
 * Click handler that resumes download tasks, removes the saved "tmpPauseList" and
 * "tmpDownloadTask" entries from AppConfig.cache, then finishes the NetWorkActivity.
 */
package com.briletec;

import android.view.View;

import com.app.common.AppConfig;
import com.app.service.AppDownloadManager;

class ClearTempAndExitListener implements View.OnClickListener {
	final NetWorkActivity activity;
	
	ClearTempAndExitListener(NetWorkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {

		// 清除临时缓存，离开此界面
		AppDownloadManager.resumeTasks();
		AppConfig.cache.remove("tmpPauseList");
		AppConfig.cache.remove("tmpDownloadTask");
		activity.finish();
	}
}
