/*
 * Confirm handler of the clear-history dialog: it dismisses the dialog, logs event 7002, clears
 * the records held by DownloadDao, then has the SearchActivity reload and show its records.
 */
package com.briletec;

import android.app.AlertDialog;
import android.view.View;

import com.app.common.LogUploader;
import com.download.database.DownloadDao;

class ClearHistoryConfirmListener implements View.OnClickListener {
	final SearchActivity activity;
	final AlertDialog dialog;
	
	ClearHistoryConfirmListener(SearchActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();					
		LogUploader.recordEvent(activity, 7002);
		//删除所有历史记录
		DownloadDao downloadDao = DownloadDao.getInstance(activity.getApplicationContext());
		downloadDao.clearRecordInfos();
		//重新读取数据库记录信息
		activity.loadRecords();
		activity.showRecords();
	
	}
}
