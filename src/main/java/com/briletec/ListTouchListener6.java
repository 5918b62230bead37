/*
 * Treats a cancelled touch on the list as the scroll becoming idle by forwarding it to the
 * fragment's scroll callback.
 */
package com.briletec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

class ListTouchListener6 implements View.OnTouchListener {
	final UpdateManagerFragment fragment;
	
	ListTouchListener6(UpdateManagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_CANCEL:
			fragment.onScrollStateChanged(fragment.listView,AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			break;
		default:
			break;
		}
		// Returning false lets the list still handle the touch itself.
		return false;
	}
	}
