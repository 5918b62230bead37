/*
 * Runnable that loads the icon of the row at lastIndex minus one: it finds the ImageView tagged
 * with that item's hint and displays the URL held in the item's name.
 */
package com.briletec;

import android.widget.ImageView;

final class DelayedImageLoader2 implements Runnable {

	final LoadMoreCallback owner;

	DelayedImageLoader2(LoadMoreCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		int lastRow = this.owner.owner.lastIndex-1;
		ImageView iconImage = (ImageView)this.owner.owner.listView.findViewWithTag(this.owner.owner.adapter.getAppAt(lastRow).getHint());
		String iconUrl = this.owner.owner.adapter.getAppAt(lastRow).getName();
		if(iconImage != null && iconUrl != null && !iconUrl.equals("")&& !iconUrl.isEmpty()) {
			this.owner.owner.adapter.getImageLoader().display(iconUrl, iconImage);
		}
	}
}
