/*
 * Runs a search for a tapped history entry. It prepares the SearchActivity and logs event 7004,
 * then puts the entry's text, kept as a tag on its title view, into the search box with the cursor
 * at the end. Finally it focuses the box and clicks the search icon.
 */
package com.briletec;

import android.view.View;
import android.widget.TextView;

import com.app.common.CommonUtils;
import com.app.common.LogUploader;

import wcl.com.yqshop.R;

class HistoryItemClickListener implements View.OnClickListener {
	final SearchActivity activity;
	final TextView titleView;
	
	HistoryItemClickListener(SearchActivity activity, TextView titleView) {
		this.activity = activity;
		this.titleView = titleView;
	}
	
	@Override
	public void onClick(View v) {
		activity.prepareSearch();
		LogUploader.recordEvent(activity, 7004);
		activity.searchInput.setTag("nowatch");
		activity.searchInput.setText(CommonUtils.toStringOrNull(titleView.getTag(R.string.tag_id_text)));
		activity.searchInput.setSelection(CommonUtils.toStringOrNull(titleView.getTag(R.string.tag_id_text)).length());
		activity.searchInput.requestFocus();
		activity.searchIcon.performClick();
	}
}
