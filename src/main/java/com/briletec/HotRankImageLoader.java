/*
 * Loads one thumbnail after a page is appended. HotRankRefreshHandler posts this with a 100 ms
 * delay, and it takes the item just before the fragment's lastIndex. It finds that item's image
 * view by its getHint() tag and hands the getName() value to the adapter's image loader.
 */
package com.briletec;

import android.widget.ImageView;

class HotRankImageLoader implements Runnable {
    final HotRankRefreshHandler handler;

    HotRankImageLoader(HotRankRefreshHandler hotRankRefreshHandler){
    	handler = hotRankRefreshHandler;
    }

    @Override
    public void run(){
    	// Example: lastIndex 9 gives item 8. A lastIndex of 0 would give -1, which getAppAt
    	// receives unchecked.
    	int index = handler.fragment.lastIndex - 1;
        ImageView thumb = (ImageView)handler.fragment.listView.findViewWithTag(handler.fragment.adapter.getAppAt(index).getHint());
        String url = handler.fragment.adapter.getAppAt(index).getName();
        if(thumb != null && url != null && !url.equals("") && !url.isEmpty())
            handler.fragment.adapter.getImageLoader().display(url, thumb);
    }

}
