/*
 * Reports a cancelled touch on the update list to the page as an idle scroll state. Returning
 * false leaves every event, including down, move and up, to the list's own scrolling and click
 * handling.
 */
package com.briletec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

class ListTouchListener5 implements View.OnTouchListener{
	final UpdatePage owner;
	ListTouchListener5(UpdatePage owner){
		this.owner = owner;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_CANCEL:
			owner.onScrollStateChanged(owner.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			break;
		}

		return false;
	}
}
