/*
 * Fetches the update list from the server off the main thread and hands the result, which may be
 * null, to the given handler as msg.obj with what 0. UpdateListHandler treats a null result as no
 * network.
 */
package com.briletec;

import android.os.Handler;
import android.os.Message;

import com.app.bean.ArticleBean;
import com.app.common.AppHelper;

import java.util.ArrayList;

class UpdateListLoadThread extends Thread {
	final UpdatePage owner;
	final Handler refreshHandler;

	UpdateListLoadThread(UpdatePage owner, Handler refreshHandler) {
		super();
		this.owner = owner;
		this.refreshHandler = refreshHandler;
	}

	@Override
	public void run() {
		 
		ArrayList<ArticleBean> updateApps = AppHelper.getAppListFromServer(owner.context,false,
				new boolean[] { true });
		Message msg = new Message();
		msg.obj = updateApps;
		msg.what = 0;
		refreshHandler.sendMessage(msg);
	}
}
