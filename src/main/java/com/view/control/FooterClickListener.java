/*
 * Makes a tap on the list footer retry loading, but only after a failure. It clears scrollOver so
 * that flag does not block loadMore.
 */
package com.view.control;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
	final LoadingMoreListView listView;

	FooterClickListener(LoadingMoreListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		if (listView.loadFailed) {
			listView.scrollOver = false;
			listView.loadMore();
		}			
	}
}
