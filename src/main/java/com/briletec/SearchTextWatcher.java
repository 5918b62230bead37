/*
 * Reacts to each edit of the search field. A query that is empty after trimming resets the
 * suggestion, mask and refresh views; a non-empty one requests suggestions. Either way the
 * activity then leaves result mode and shows its search content again.
 */
package com.briletec;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.app.common.CommonUtils;

import wcl.com.yqshop.R;

class SearchTextWatcher implements TextWatcher {

	final SearchActivity activity;

	SearchTextWatcher(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The trimmed text is stored before the tag check, so a skipped change still updates
		// query; "  abc " is stored as "abc".
		activity.query = s.toString().trim();
		/* A "nowatch" tag skips one text change and is then cleared */
		if ("nowatch".equals(CommonUtils.toStringOrNull(activity.searchInput.getTag()))) {
			activity.searchInput.setTag(null);
		} else {
			// Whitespace-only input trims to an empty string and takes this reset branch.
			if (activity.query.isEmpty()) {
				activity.contentMask.setVisibility(View.GONE);
				activity.clearRecordButton.setEnabled(true);
				activity.clearHotButton.setEnabled(true);
				activity.suggestList.setVisibility(View.GONE);
				activity.clearEditButton.setVisibility(View.GONE);
				activity.overlay.stopLoading();
				activity.refreshView.setVisibility(View.GONE);
			} else {
				activity.requestSuggest(activity.query);
			}
			activity.fromSearch = false;
			activity.isSearching = false;
			activity.rootView.setBackgroundResource(R.color.search_inc_footer_bg);
			activity.resultList.setVisibility(View.GONE);
			// query is cleared only after requestSuggest has received the text, so after a watched
			// edit it stays null until the next change.
			activity.query = null;
			activity.searchContent.setVisibility(View.VISIBLE);
			activity.contentBg.setVisibility(View.VISIBLE);
		}
	}
}
