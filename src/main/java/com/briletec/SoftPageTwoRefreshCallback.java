/*
 * Handles a load-more response for the recommended list. It ends the list's scroll-loading state,
 * shows task.message as a failure when that is set, and otherwise appends the parsed apps and
 * schedules PreloadImageRunnable. A null or empty result marks the list as scrolled to the end,
 * hides its footer and turns on the adapter's navigation.
 */
package com.briletec;

import android.os.Handler;

import com.app.common.BackgroundTask;
import com.app.common.Callback;
import com.aa.xml.AppXmlParser;

import java.util.List;

class SoftPageTwoRefreshCallback implements Callback {

	final BackgroundTask task;
	final SoftRecommendPage softPageTwo;

	SoftPageTwoRefreshCallback(SoftRecommendPage softPageTwo, BackgroundTask task) {
		this.softPageTwo = softPageTwo;
		this.task = task;
	}

	@Override
	public void onResult(Object result) {
		if (softPageTwo.listView != null) {
			// Runs before success or failure is decided, so every outcome ends the loading state.
			softPageTwo.listView.setScrollLoadingComplete(true);
		}
		if (task.message != null) {
			if (softPageTwo.listView != null) {
				softPageTwo.listView.showFailure(task.message);
			}
			if (softPageTwo.listView != null) {
				// After a failure the list is not marked as ended, so it can ask for more again.
				softPageTwo.listView.setScrollOver(false);
			}
		} else {

			List apps = new AppXmlParser(softPageTwo.context).parse((String) result);
			if (apps != null && apps.size() > 0) {
				if (apps != null && apps.size() > 0) {
					if (apps != null) {
						softPageTwo.items.addAll(apps);
						softPageTwo.adapter.notifyDataSetChanged();
						// new Handler() binds to the calling thread's looper, so the runnable runs
						// on that thread 100 ms later.
						new Handler().postDelayed(new PreloadImageRunnable(this), 100);
					}
				}
			} else if (softPageTwo.listView != null) {
				softPageTwo.listView.setScrollOver(true);
				softPageTwo.listView.setFooterVisible(false);
				softPageTwo.adapter.setShowNavigation(true);
			}
		}

	}
}
