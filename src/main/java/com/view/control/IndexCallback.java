/*
 * Callback that LoadingMoreListView invokes with the page index to fetch next.
 */
package com.view.control;

public interface IndexCallback {
	public void onLoadMore(int page);
}
