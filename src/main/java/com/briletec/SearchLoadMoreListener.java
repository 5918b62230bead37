/*
 * Loads the next search page on request: pageIndex becomes index+1, e.g. 1 gives 2, then
 * loadNextPage runs.
 */
package com.briletec;

import com.view.control.IndexCallback;

class SearchLoadMoreListener implements IndexCallback {
	final SearchActivity activity;
	
	SearchLoadMoreListener(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoadMore(int index) {
		activity.pageIndex = index+1;		
		activity.loadNextPage();
	}
	
}
