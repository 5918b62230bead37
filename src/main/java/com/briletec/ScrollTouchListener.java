/*
 * Touch listener for the rank list that reports ACTION_CANCEL to the fragment as the scroll going
 * idle; returning false leaves every event for the list to handle.
 */
package com.briletec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

/**
 * 滚动触摸时的监听，触摸取消时按滚动停止处理
 */
final class ScrollTouchListener implements View.OnTouchListener {

	final RankListFragment owner;

	ScrollTouchListener(RankListFragment owner) {
		this.owner = owner;
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_CANCEL:
			this.owner.onScrollStateChanged(this.owner.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			break;
		default:
			break;
		}
		return false;
	}
}
