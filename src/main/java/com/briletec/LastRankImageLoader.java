package com.briletec;

import android.widget.ImageView;

/**
 * Loads the thumbnail of the row just above lastIndex once a page has been appended.
 */
class LastRankImageLoader implements Runnable {
    final LastRankRefreshHandler handler;

    LastRankImageLoader(LastRankRefreshHandler lastRankRefreshHandler){
    	handler = lastRankRefreshHandler;
    }

    @Override
    public void run(){
    	// Example: lastIndex 5 gives item 4. If lastIndex is 0, the index becomes -1 and is passed
    	// to getAppAt unchecked.
    	int index = handler.fragment.lastIndex - 1;
        ImageView thumb = (ImageView)handler.fragment.listView.findViewWithTag(handler.fragment.adapter.getAppAt(index).getHint());
        // The URL comes from getName(), matching the scroll loop.
        String url = handler.fragment.adapter.getAppAt(index).getName();
        if(thumb != null && url != null && !url.equals("") && !url.isEmpty())
            handler.fragment.adapter.getImageLoader().display(url, thumb);
    }
}
