/*
 * Treats a cancelled touch on the first soft page's list as the list going idle, by calling the
 * page's onScrollStateChanged with SCROLL_STATE_IDLE. Returning false lets the list keep handling
 * the touch.
 */
package com.briletec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView.OnScrollListener;

class SoftPageOneTouchListener implements View.OnTouchListener {

	final SoftPageOne softPageOne;

	SoftPageOneTouchListener(SoftPageOne softPageOne) {
		this.softPageOne = softPageOne;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_CANCEL:
			softPageOne.onScrollStateChanged(softPageOne.listView, OnScrollListener.SCROLL_STATE_IDLE);
			break;
		}
		return false;
	}
}
