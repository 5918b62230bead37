/*
 * Handles the response of a full load of page 0. It stops the loading indicator and parses the XML
 * result. When that gives a list, it replaces the fragment's items and either hides the empty
 * layout or shows it with the no-data text. A null parse keeps the current items and only shows a
 * toast; with nothing shown yet, it fills the empty layout with the no-network text instead.
 */
package com.briletec;

import android.view.View;
import android.widget.Toast;

import com.app.common.BackgroundTask;
import com.app.common.Callback;
import com.aa.xml.AppXmlParser;

import java.util.List;

import wcl.com.yqshop.R;

class HotRankResponseHandler implements Callback {
    final HotRankFragment fragment;
    final boolean refresh;
    final BackgroundTask request;

    HotRankResponseHandler(HotRankFragment hotRankFragment, BackgroundTask backgroundtask, boolean refresh)
    {
    	fragment = hotRankFragment;
        request = backgroundtask;
        this.refresh = refresh;
    }

    @Override
    public void onResult(Object result){
        fragment.loadingView.stopLoading();
        // A task message is only printed; the result is still parsed below.
        if(request.message != null)
        {
            System.out.println(request.message);
        }
        List articles = (new AppXmlParser(fragment.context)).parse((String)result);
        if(articles != null){
            // Clears the list, then fills it from the response, so no older item is left after its
            // end.
            fragment.items.clear();
            for(int i = 0; i < articles.size(); i++)
            {
                if(i < fragment.items.size())
                    fragment.items.set(i, articles.get(i));
                else
                    fragment.items.add(articles.get(i));
            }
            
            // Shown when the server returned an empty list; tapping the empty layout reloads.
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
        	// Both empty states make the layout clickable; a tap reaches the fragment's onClick,
        	// which matches its id and calls loadData(true).
        	fragment.emptyLayout.setVisibility(View.VISIBLE);
            fragment.emptyImage.setImageResource(R.drawable.sad);
            fragment.emptyText.setText(fragment.context.getResources().getString(R.string.no_network));
            fragment.emptyLayout.setOnClickListener(fragment);
        }
    }
}
