/*
 * Sets the fragment's page number to the given index plus one before loading, so index 2 loads
 * page 3.
 */
package com.briletec;

import com.view.control.IndexCallback;

final class RankListLoadMoreListener implements IndexCallback {
	
	
	@Override
	public void onLoadMore(int index) {
		this.owner.pageNumber = index + 1;
		// 更新内容
		this.owner.loadNextPage();
	}
	
	final RankListFragment owner;
	
	RankListLoadMoreListener(RankListFragment owner) {
		this.owner = owner;
	}
}
