/*
 * A cancelled touch is passed as SCROLL_STATE_IDLE to the recommended page's onScrollStateChanged,
 * which forwards it to the LoadingMoreListView. Returning false lets the list keep handling the
 * touch.
 */
package com.briletec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView.OnScrollListener;

class SoftPageTwoTouchListener implements View.OnTouchListener {

	final SoftRecommendPage softPageTwo;

	SoftPageTwoTouchListener(SoftRecommendPage softPageTwo) {
		this.softPageTwo = softPageTwo;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_CANCEL:
			softPageTwo.onScrollStateChanged(softPageTwo.listView, OnScrollListener.SCROLL_STATE_IDLE);
			break;
		}
		return false;
	}
}
