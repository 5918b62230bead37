/*
 * Handles the reply for the next page of search results. It first marks scroll loading complete.
 * On a task message it shows the failure and sets scroll-over to false. Otherwise it appends the
 * parsed apps to the activity's list, redraws, and 100 ms later loads one icon through
 * ImageLoadRunnable2. An empty or null parse ends scrolling, hides the footer and turns on the
 * adapter's navigation.
 */
package com.briletec;

import android.os.Handler;

import com.app.common.BackgroundTask;
import com.app.common.Callback;
import com.aa.xml.AppXmlParser;

import java.util.ArrayList;

class ScrollLoadCallback implements Callback {
	final SearchActivity    activity;
	final BackgroundTask task;
	
	ScrollLoadCallback(SearchActivity activity, BackgroundTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onResult(Object data) {

		if (activity.resultList != null) {
			activity.resultList.setScrollLoadingComplete(true);
		}
		if (task.message != null) {
			if (activity.resultList != null) {
				activity.resultList.showFailure(task.message);
			}
			if (activity.resultList != null) {
				activity.resultList.setScrollOver(false);
			}

		} else {
			AppXmlParser jsonWorker = new AppXmlParser(activity);
			ArrayList list = (ArrayList) jsonWorker.parse((String) data);

			if (list != null && list.size() > 0) {

				activity.apps.addAll(list);

				activity.resultAdapter.notifyDataSetChanged();

				// new Handler() binds to the calling thread's Looper, so onResult must run on a
				// thread that has one.
				Handler handler = new Handler();
				// 100 毫秒后执行一次
				handler.postDelayed(new ImageLoadRunnable2(this), 100);	
			}	
			else {
				if (activity.resultList != null) {	
			        activity.resultList.setScrollOver(true);
			        activity.resultList.setFooterVisible(false);
			        activity.resultAdapter.setShowNavigation(true);
			    }
			}
		}
	}
}
