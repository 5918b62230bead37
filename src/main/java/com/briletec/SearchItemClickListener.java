package com.briletec;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.bean.ArticleBean;
import com.app.common.CommonUtils;

/**
 * Opens the detail screen for a tapped search result.
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {

	final SearchActivity activity;

	SearchItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
		// CommonUtils.enabled acts as a one-shot latch: while it is set, further taps are ignored,
		// so a double tap cannot start two detail screens.
		if (!CommonUtils.enabled && position > 0 && position <= activity.resultAdapter.getCount()) {
			CommonUtils.enabled = true;

			// Position 0 is the list header, so data positions are shifted down by one; a tap on
			// the header opens nothing.
			ArticleBean bean = activity.resultAdapter.getAppAt(position - 1);
			Intent intent;
			intent = new Intent(activity, DetailActivity.class);

			intent.putExtra("id", "" + bean.getType());
			intent.putExtra("name", bean.getCode());
			activity.startActivity(intent);
		}
	}
}
