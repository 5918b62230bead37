/*
 * Reads the installed apps off the main thread and sends the list to the given handler as msg.obj
 * with what 0, the form EmptyViewHandler reads.
 */
package com.briletec;

import android.os.Handler;
import android.os.Message;

import com.app.bean.ArticleBean;
import com.app.common.AppHelper;

import java.util.ArrayList;

class UpdateListRefreshThread extends Thread {
	final UninstallPage owner;
	final Handler refreshHandler;
	UpdateListRefreshThread(UninstallPage owner,Handler refreshHandler){
		this.owner = owner;
		this.refreshHandler = refreshHandler;
	}
	@Override
	public void run() {
		ArrayList<ArticleBean> apps = AppHelper.getInstalledApps(owner.context,false);
		Message msg = new Message();
		msg.obj = apps;
		msg.what = 0;
		refreshHandler.sendMessage(msg);
	}
}
