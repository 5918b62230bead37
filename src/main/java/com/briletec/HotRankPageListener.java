/*
 * Turns the list's load-more callback into a request: page becomes the received value plus one (2
 * gives 3) before loadNextPage reads it.
 */
package com.briletec;

import com.view.control.IndexCallback;

class HotRankPageListener implements IndexCallback {
	final HotRankFragment fragment;

    HotRankPageListener(HotRankFragment hotRankFragment)
    {
    	fragment = hotRankFragment;
    }

    @Override
    public void onLoadMore(int page)
    {
    	fragment.page = page + 1;
    	fragment.loadNextPage();
    }

}
