/*
 * Handles the response of a full load of page 0. It stops the loading indicator and parses the XML
 * result. If that gives a list, the fragment's items are replaced and the empty layout is hidden
 * or shown with the no-data text. A null parse keeps existing items and only shows a toast; if the
 * list is empty, it instead fills the empty layout with the no-network text.
 */
package com.briletec;

import android.view.View;
import android.widget.Toast;

import com.app.common.BackgroundTask;
import com.app.common.Callback;
import com.aa.xml.AppXmlParser;

import java.util.List;

import wcl.com.yqshop.R;

class LastRankResponseHandler implements Callback {
    final LastRankFragment fragment;
    final boolean refresh;
    final BackgroundTask request;

    LastRankResponseHandler(LastRankFragment lastRankFragment, BackgroundTask backgroundtask, boolean refresh)
    {
    	fragment = lastRankFragment;
        request = backgroundtask;
        this.refresh = refresh;
    }

    @Override
    public void onResult(Object result){
        // A task message is only printed; parsing of the result still goes on.
        fragment.loadingView.stopLoading();
        if(request.message != null)
        {
            System.out.println(request.message);
        }
        List articles = (new AppXmlParser(fragment.context)).parse((String)result);
        if(articles != null){
            // Clears the list, then fills it from the response, so no earlier row is left behind.
            fragment.items.clear();
            for(int i = 0; i < articles.size(); i++)
            {
                if(i < fragment.items.size())
                    fragment.items.set(i, articles.get(i));
                else
                    fragment.items.add(articles.get(i));
            }
            
            // Empty server result: the "no data" view is shown, and a tap reloads.
            if(fragment.items.size() <= 0)
            {
            	fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.emptyLayout.setOnClickListener(fragment);
                fragment.emptyText.setText(fragment.context.getResources().getString(R.string.no_data));
                fragment.emptyImage.setImageResource(R.drawable.shy);
                if(fragment.adapter != null)
                	fragment.adapter.notifyDataSetChanged();
            } else{
            	fragment.emptyLayout.setVisibility(View.GONE);
                if(fragment.adapter != null)
                {
                	fragment.adapter.notifyDataSetChanged();
                    if(!refresh)
                    	fragment.listView.scrollBy(0, 0);
                }
            }
        } else
        if(fragment.items != null && fragment.items.size() > 0)
        {
            Toast.makeText(fragment.context, fragment.context.getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else{
        	// Both empty states make the layout clickable; a tap goes to the fragment's onClick,
        	// which matches its id and calls loadData(true).
        	fragment.emptyLayout.setVisibility(View.VISIBLE);
            fragment.emptyImage.setImageResource(R.drawable.sad);
            fragment.emptyText.setText(fragment.context.getResources().getString(R.string.no_network));
            fragment.emptyLayout.setOnClickListener(fragment);
        }
    }
}
