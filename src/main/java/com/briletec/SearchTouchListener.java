/*
 * Treats a cancelled touch as the result list going idle by calling the activity's
 * onScrollStateChanged with resultList and SCROLL_STATE_IDLE. Returning false leaves the touch to
 * the view's own handling.
 */
package com.briletec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView.OnScrollListener;

class SearchTouchListener implements View.OnTouchListener {

	final SearchActivity activity;

	SearchTouchListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_CANCEL:
			activity.onScrollStateChanged(activity.resultList, OnScrollListener.SCROLL_STATE_IDLE);
			break;
		}
		return false;
	}
}
