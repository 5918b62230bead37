/*
 * Converts the list's load-more callback into a request: page is set to the received value plus
 * one (4 gives 5), then loadNextPage uses it.
 */
package com.briletec;

import com.view.control.IndexCallback;

class LastRankPageListener implements IndexCallback {
	final LastRankFragment fragment;

    LastRankPageListener(LastRankFragment lastRankFragment)
    {
    	fragment = lastRankFragment;
    }

    @Override
    public void onLoadMore(int page)
    {
    	fragment.page = page + 1;
    	fragment.loadNextPage();
    }

}
