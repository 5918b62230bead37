/*
 * Loads pending updates off the main thread and hands them to the fragment's handler. It reads the
 * stored updates with states = '1', drops those whose version comparison returns 1 or -1, and
 * sends the remaining list as msg.obj with what 0.
 */
package com.briletec;

import android.os.Handler;
import android.os.Message;

import com.app.bean.ArticleBean;
import com.app.common.AppHelper;
import com.download.database.DownloadDao;

import java.util.ArrayList;

class UpdateLoadThread extends Thread {
	
	final UpdateManagerFragment fragment;
	final Handler handler;
	
	
	UpdateLoadThread(UpdateManagerFragment fragment, Handler handler) {
		this.fragment = fragment;
		this.handler = handler;
	}

	@Override
	public void run() {

		ArrayList<ArticleBean> updates = DownloadDao.getInstance(fragment.context).getUpdateInfos("states = '1'");
		// The loop runs backwards so removing index i does not shift entries that are still to be
		// checked.
		for (int i = updates.size() - 1; i >= 0; i--) {
			ArticleBean update = updates.get(i);
			int result = AppHelper.compareVersionCode(fragment.context, update.getAlias(), update.getRank());
			if (result == 1 || result == -1) {
				updates.remove(i);
			}
		}

		Message msg = new Message();
		msg.obj = updates;
		msg.what = 0;
		handler.sendMessage(msg);
	}
}
