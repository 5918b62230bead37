/*
 * Returns an UninstallPage list to its top, animating when the last visible position is 30 or less
 * and jumping there directly beyond that.
 */
package com.briletec;

import android.view.View;

class ScrollToTopListener implements View.OnClickListener {

	final UninstallPage owner;

	ScrollToTopListener(UninstallPage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.listView.getLastVisiblePosition() <= 30) { // 开始滚动
			owner.listView.smoothScrollToPosition(0);
			
		} else { // 不滚动
			owner.listView.setSelection(0);
			
		}
	}
}
