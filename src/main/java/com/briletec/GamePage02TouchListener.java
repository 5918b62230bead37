/*
 * Treats a cancelled touch on the list as the scroll coming to rest and tells the page so;
 * returning false leaves the event to the list's own handling.
 */
package com.briletec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

/**
 * 设置列表滑动事件
 * 
 */
class GamePage02TouchListener implements View.OnTouchListener 
{
	final GamePage02Init page;

	GamePage02TouchListener(GamePage02Init page) {
		this.page = page;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_CANCEL:
			page.onScrollStateChanged(page.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			break;
		}
		return false;
	}
}
