/*
 * Handles the response of a load-more request. It first marks scroll loading complete on the list.
 * A task message shows a failure there and stops; otherwise the XML result is parsed and any rows
 * are appended to the fragment's items. A null or empty page sets scroll-over, hides the footer
 * and turns on the adapter's navigation.
 */
package com.briletec;

import android.os.Handler;

import com.app.common.BackgroundTask;
import com.app.common.Callback;
import com.aa.xml.AppXmlParser;

import java.util.List;

class HotRankRefreshHandler implements Callback {
    final HotRankFragment fragment;
    final BackgroundTask request;

    HotRankRefreshHandler(HotRankFragment hotRankFragment, BackgroundTask backgroundtask)
    {
    	fragment = hotRankFragment;
        request = backgroundtask;
    }

    @Override
    public void onResult(Object result){
    	if(fragment.listView != null)
    		fragment.listView.setScrollLoadingComplete(true);
        if(request.message != null)
        {
        	if(fragment.listView != null)
        		fragment.listView.showFailure(request.message);
        	if(fragment.listView != null)
        		fragment.listView.setScrollOver(false);
            return;
        }
        List articles = (new AppXmlParser(fragment.context)).parse((String)result);
        if(articles != null && articles.size() > 0 && articles != null && articles.size() > 0){
            if(articles != null){
            	fragment.items.addAll(articles);
            	fragment.adapter.notifyDataSetChanged();
                // Posted on a Handler for the current thread, so HotRankImageLoader runs 100 ms
                // later, after this method has returned.
                new Handler().postDelayed(new HotRankImageLoader(this), 100L);
            }
        } else
        if(fragment.listView != null){
        	fragment.listView.setScrollOver(true);
        	fragment.listView.setFooterVisible(false);
        	fragment.adapter.setShowNavigation(true);
        }
    }

}
