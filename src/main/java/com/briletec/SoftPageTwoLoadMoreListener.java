/*
 * Load-more callback given to the recommended list in initViews. It sets pageNumber to index + 1,
 * so index 1 requests page 2, then starts loadRemote.
 */
package com.briletec;

import com.view.control.IndexCallback;

class SoftPageTwoLoadMoreListener implements IndexCallback {

	final SoftRecommendPage softPageTwo;

	SoftPageTwoLoadMoreListener(SoftRecommendPage softPageTwo) {
		this.softPageTwo = softPageTwo;
	}

	@Override
	public void onLoadMore(int index) {
		softPageTwo.pageNumber = index + 1;
		softPageTwo.loadRemote();
	}
}
