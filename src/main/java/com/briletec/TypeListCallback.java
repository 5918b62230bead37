/*
 * Handles the result of a game type list load. It stops the loading indicator, parses the response
 * into categories and merges them into the page's games list before refreshing the adapter. A
 * failed parse shows a toast when games already has entries, or the refresh layout with a
 * no-network message when it is empty.
 */
package com.briletec;

import android.view.View;
import android.widget.Toast;

import com.app.bean.CategoryBean;
import com.app.bean.NewSubTypeBean;
import com.app.common.BackgroundTask;
import com.app.common.Callback;
import com.aa.xml.TypeListParser;

import java.util.List;

import wcl.com.yqshop.R;

class TypeListCallback
    implements Callback
{

    TypeListCallback(GamePageView page, BackgroundTask task, boolean isRefresh)
    {
        owner = page;
        this.task = task;
        this.isRefresh = isRefresh;
    }

    public void onResult(Object result)
    {
        owner.pageLoader.stopLoading();
        
        if(task.message!=null){
		}
        
        TypeListParser parser = new TypeListParser(owner.context);
		// The result is cast to String, so the task must deliver the response text.
		List list = parser.parse((String) result);
        if(list == null){
        	if(owner.games != null && owner.games.size() > 0){
        		Toast.makeText(owner.context,owner.context.getResources().getString(R.string.no_network),Toast.LENGTH_SHORT).show();
        	}else{
        		owner.refreshLayout.setVisibility(View.VISIBLE);
    			//反馈的提示语
        		owner.refreshText.setText(owner.context.getResources().getString(R.string.no_network));
        		owner.refreshLayout.setOnClickListener(owner);
        	}
        	return;
        }
        
        if (list != null)
        {
            for (int i = 0; i < list.size(); i++)
            {

                // pad each category with placeholder children until it has more than four
                if(((CategoryBean) list.get(i)).getChildren() != null){
                	// Categories with children are padded to five entries: two real children get
                	// three placeholders named "null", and five or more are left as they are.
                	while(((CategoryBean) list.get(i)).getChildren().size() <=4){
                		NewSubTypeBean newType = new NewSubTypeBean();
                		newType.setName("null");
                		((CategoryBean) list.get(i)).getChildren().add(newType);
                	}
                }
                // Entries are replaced by index and extra ones appended; older entries past the
                // new list's length stay.
                if(i < owner.games.size()){
                	owner.games.set(i, list.get(i));
                }else{
                	owner.games.add( list.get(i));
                }
               
            }

            // games is empty here only when both the parsed list and the old list were empty; the
            // layout then shows the no-data text and icon and reloads on tap.
            if(owner.games.size() <=0){
            	 owner.refreshLayout.setVisibility(View.VISIBLE);
            	 owner.refreshLayout.setOnClickListener(owner);
            	 owner.refreshText.setText(owner.context.getResources().getString(R.string.no_data));
            	 owner.refreshIcon.setImageResource(R.drawable.shy);
            }else{
            	 owner.refreshLayout.setVisibility(View.GONE);
            	 
            	 if (owner.listAdapter != null){
                 	owner.listAdapter.notifyDataSetChanged();

                 	  if (!isRefresh) {
  						owner.listView.scrollBy(0, 0);
  					} 
                 	
                 	}
            }
            
            
           
        }
    }

    final GamePageView owner;
    final BackgroundTask task;
    final boolean isRefresh;
}
