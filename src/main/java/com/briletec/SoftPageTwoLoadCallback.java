/*
 * Applies the first page of recommended apps to SoftRecommendPage. After stopping the loader it
 * parses the response, writes the apps into the page's items by index, and then shows either the
 * list or the empty panel. A null parse result counts as a network failure: a toast if items
 * already exist, otherwise the empty panel with a sad image and a retry click.
 */
package com.briletec;

import android.view.View;
import android.widget.Toast;

import com.app.common.BackgroundTask;
import com.app.common.Callback;
import com.aa.xml.AppXmlParser;

import java.util.List;

import wcl.com.yqshop.R;

class SoftPageTwoLoadCallback implements Callback {

	final SoftRecommendPage softPageTwo;
	final boolean refresh;
	final BackgroundTask task;

	SoftPageTwoLoadCallback(SoftRecommendPage softPageTwo, BackgroundTask task, boolean refresh) {
		this.softPageTwo = softPageTwo;
		this.task = task;
		this.refresh = refresh;
	}

	@Override
	public void onResult(Object result) {
		softPageTwo.pageLoader.stopLoading();

		if (task.message != null) {
			System.out.println(task.message);
		}
		List apps = new AppXmlParser(softPageTwo.context).parse((String) result);
		if (apps != null) {

			for (int i = 0; i < apps.size(); i++) {
				// Existing rows are replaced and the rest appended: 2 old items and 4 new ones
				// give set at 0 and 1, then add at 2 and 3.
				if (i < softPageTwo.items.size()) {
					softPageTwo.items.set(i, apps.get(i));
				} else {
					softPageTwo.items.add(apps.get(i));
				}
			}

			// Tested after the merge, so an empty response leaves earlier items on screen.
			if (softPageTwo.items.size() <= 0) {
				softPageTwo.emptyLayout.setVisibility(View.VISIBLE);
				// A tap on the panel then reaches the page's laySoftPage02Reflesh case, which runs
				// loadPage(true).
				softPageTwo.emptyLayout.setOnClickListener(softPageTwo);
				softPageTwo.refreshText.setText(softPageTwo.context.getResources().getString(R.string.no_data));
				softPageTwo.refreshImage.setImageResource(R.drawable.shy);
			} else {
				softPageTwo.emptyLayout.setVisibility(View.GONE);
				if (softPageTwo.adapter != null) {
					softPageTwo.adapter.notifyDataSetChanged();
					if (!refresh) {
						softPageTwo.listView.scrollBy(0, 0);
					}
				}
			}
		} else {
			if (softPageTwo.items != null && softPageTwo.items.size() > 0) {
				Toast.makeText(softPageTwo.context, softPageTwo.context.getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
			} else {
				softPageTwo.emptyLayout.setVisibility(View.VISIBLE);
				softPageTwo.refreshImage.setImageResource(R.drawable.sad);
				softPageTwo.refreshText.setText(softPageTwo.context.getResources().getString(R.string.no_network));
				softPageTwo.emptyLayout.setOnClickListener(softPageTwo);
			}
		}
	}
}
