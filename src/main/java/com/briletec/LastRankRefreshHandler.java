/*
 * Handles the response of a load-more request. It first marks scroll loading complete. A task
 * message shows a failure on the list and returns; otherwise the XML result is parsed and any rows
 * are appended to the fragment's items. A null or empty page sets scroll-over, hides the footer
 * and enables the adapter's navigation.
 */
package com.briletec;

import android.os.Handler;

import com.app.common.BackgroundTask;
import com.app.common.Callback;
import com.aa.xml.AppXmlParser;

import java.util.List;

class LastRankRefreshHandler implements Callback {
    final LastRankFragment fragment;
    final BackgroundTask request;

    LastRankRefreshHandler(LastRankFragment lastRankFragment, BackgroundTask backgroundtask)
    {
    	fragment = lastRankFragment;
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
                // Posted on a Handler for the current thread, so LastRankImageLoader runs 100 ms
                // later, after this method has returned.
                new Handler().postDelayed(new LastRankImageLoader(this), 100L);
            }
        } else
        if(fragment.listView != null){
        	fragment.listView.setScrollOver(true);
        	fragment.listView.setFooterVisible(false);
        	fragment.adapter.setShowNavigation(true);
        }
    }

}
