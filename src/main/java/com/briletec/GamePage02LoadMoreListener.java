/*
 * Turns the list's load-more index into the next page number and starts that load; index 1
 * requests page 2.
 */
package com.briletec;

import com.view.control.IndexCallback;

/**   
 * 加载更多监听
 * 
 */
class GamePage02LoadMoreListener implements IndexCallback 
{
	final GamePage02Init page;

	GamePage02LoadMoreListener(GamePage02Init page) {
		this.page = page;
	}

	@Override
	public void onLoadMore(int index) {
		page.currentPage= index+1;
		page.loadMore();
	}
}
