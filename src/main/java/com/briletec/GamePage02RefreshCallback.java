/*
 * Handles the reply to a load of one more page: it ends the list's loading state, then shows the
 * task's message on error, appends and loads icons when data comes back, and on an empty reply
 * marks the list as finished, hides the footer and turns on the adapter's navigation.
 */
package com.briletec;

import android.os.Handler;

import com.app.common.BackgroundTask;
import com.app.common.Callback;
import com.aa.xml.AppXmlParser;

import java.util.List;

/**
 * 加载数据成功 做数据处理
 */
class GamePage02RefreshCallback implements Callback 
{
	final GamePage02Init page;
	final BackgroundTask task;

	GamePage02RefreshCallback(GamePage02Init page, BackgroundTask task) {
		this.page = page;
		this.task = task;
	}

	@Override
	public void onResult(Object result) 
	{
		if(page.listView!=null) {
			page.listView.setScrollLoadingComplete(true);
		}
		
		if (task.message != null) {
			if(page.listView!=null) {
				page.listView.showFailure(task.message);
			}
			
			if(page.listView!=null) {
				// On error the scroll-over flag is set false, unlike the empty-reply branch below.
				page.listView.setScrollOver(false);
			}
		} else {
			List list= new AppXmlParser(page.context).parse((String)result);
			if (list != null && list.size()>0) {
				if (list != null) {
					page.items.addAll(list);
					page.adapter.notifyDataSetChanged();
					// The Handler binds to the Looper of the thread running this callback;
					// ImageLoadRunnable runs there 100 ms later.
					new Handler().postDelayed(new ImageLoadRunnable(this), 100);
				}
			} else {
				if(page.listView!=null) {
					page.listView.setScrollOver(true);
					page.listView.setFooterVisible(false);
					page.adapter.setShowNavigation(true);
				}
			}
		}
	}
}
