/*
 * Turns an editor action in the search field into a click on the search icon, when
 * AppHelper.isClickAllowed(1000) permits it.
 */
package com.briletec;

import android.view.KeyEvent;
import android.widget.TextView;

import com.app.common.AppHelper;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final SearchActivity activity;

	SearchEditorActionListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (AppHelper.isClickAllowed(1000)) {
			activity.searchIcon.performClick();
		}
		// Returning true consumes the action even when the click was skipped, so the default
		// editor handling does not run.
		return true;
	}
}
