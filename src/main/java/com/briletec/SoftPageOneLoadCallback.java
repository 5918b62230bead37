/*
 * Applies the type-list response to the first soft page. It stops the loader, parses the result,
 * pads each category's children, and writes the categories into the page's items by index before
 * showing the list or the empty panel. A null parse result counts as a network failure: a toast if
 * items remain from before, or the empty panel otherwise.
 */
package com.briletec;

import android.view.View;
import android.widget.Toast;

import com.app.bean.CategoryBean;
import com.app.bean.NewSubTypeBean;
import com.app.common.BackgroundTask;
import com.app.common.Callback;
import com.aa.xml.TypeListParser;

import java.util.List;

import wcl.com.yqshop.R;

class SoftPageOneLoadCallback implements Callback {

	final SoftPageOne softPageOne;
	final boolean refresh;
	final BackgroundTask task;

	SoftPageOneLoadCallback(SoftPageOne softPageOne, BackgroundTask task, boolean refresh) {
		this.softPageOne = softPageOne;
		this.task = task;
		this.refresh = refresh;
	}

	@Override
	public void onResult(Object result) {
		softPageOne.pageLoader.stopLoading();

		// task.message is only printed here; parsing still runs on the result.
		if (task.message != null) {
			System.out.println(task.message);
		}
		List types = new TypeListParser(softPageOne.context).parse((String) result);
		if (types != null) {

			for (int i = 0; i < types.size(); i++) {

				if (((CategoryBean) types.get(i)).getChildren() != null) {
					// Adds new beans named with the text "null" until there are more than four
					// children; a category with 2 children gets 3 more and ends at 5.
					while (((CategoryBean) types.get(i)).getChildren().size() <= 4) {
						NewSubTypeBean bean = new NewSubTypeBean();
						bean.setName("null");
						((CategoryBean) types.get(i)).getChildren().add(bean);
					}
				}

				// Overwrites rows by index and appends the rest: 3 old items and 5 new ones give
				// set at indexes 0 to 2 and add at 3 and 4.
				if (i < softPageOne.items.size()) {
					softPageOne.items.set(i, types.get(i));
				} else {
					softPageOne.items.add(types.get(i));
				}
			}

			// Checked after the merge, so an empty response still shows the list when earlier
			// items exist.
			if (softPageOne.items.size() <= 0) {
				softPageOne.emptyLayout.setVisibility(View.VISIBLE);
				// Makes the page the click listener again, so a tap on the panel runs
				// loadTypes(true) through its laySoftPage01Reflesh case.
				softPageOne.emptyLayout.setOnClickListener(softPageOne);
				softPageOne.refreshText.setText(softPageOne.context.getResources().getString(R.string.no_data));
				softPageOne.refreshImage.setImageResource(R.drawable.shy);
			} else {
				softPageOne.emptyLayout.setVisibility(View.GONE);
				if (softPageOne.adapter != null) {
					softPageOne.adapter.notifyDataSetChanged();
					if (!refresh) {
						softPageOne.listView.scrollBy(0, 0);
					}
				}
			}
		} else {
			if (softPageOne.items != null && softPageOne.items.size() > 0) {
				Toast.makeText(softPageOne.context, softPageOne.context.getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
			} else {
				softPageOne.emptyLayout.setVisibility(View.VISIBLE);
				softPageOne.refreshImage.setImageResource(R.drawable.sad);
				softPageOne.refreshText.setText(softPageOne.context.getResources().getString(R.string.no_network));
				softPageOne.emptyLayout.setOnClickListener(softPageOne);
			}
		}
	}
}
