/*
 * Shows the "last" software ranking as a paged list fed from the getRank.go endpoint. The
 * constructor registers a SoftDownloadListener and a SoftRefreshCallback, wires the views and
 * starts a first load. loadData fetches page 0 through LastRankResponseHandler, which replaces the
 * shared items list. Reaching the list end makes LastRankPageListener set page and call
 * loadNextPage, whose LastRankRefreshHandler appends to the same list. The adapter is built over
 * items, so handlers change the list and then call notifyDataSetChanged; removeListeners undoes
 * both registrations.
 */
package com.briletec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aa.adapter.AppListAdapter;
import com.app.bean.ArticleBean;
import com.app.common.AppConfig;
import com.app.common.BackgroundTask;
import com.app.common.CommonUtils;
import com.app.common.NameValuePair;
import com.app.common.UrlBuilder;
import com.view.control.LoadingMoreListView;
import com.view.control.MyImageView;
import com.aa.network.NetworkListener;
import com.aa.network.NetworkMonitor;
import com.app.service.AppDownloadManager;
import com.app.service.DownloadListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import wcl.com.yqshop.R;

public class LastRankFragment implements View.OnClickListener
                        , AbsListView.OnScrollListener
                        , AdapterView.OnItemClickListener, ListeningPage
{
    private View rootView;
	Context context;
    private ImageView fabButton;
    LoadingMoreListView listView;
    TextView emptyText;
    MyImageView emptyImage;
    LoadingIndicator loadingView;
    private boolean firstLoad;
    private int firstIndex;
    /**
     * One past the index of the last visible item, since onScroll derives it from list positions
     * that include the header. LastRankImageLoader subtracts one from it after a page is appended.
     */
    int lastIndex;
    public AppListAdapter adapter = null;
    int page = 1;
    /**
     * The adapter is built over this list in initViews. Both response handlers modify it in place
     * and then notify the adapter.
     */
    List items;
    LinearLayout emptyLayout;
    private DownloadListener downloadListener;
    
    private NetworkListener listener = new SoftRefreshCallback(this);
    
    public LastRankFragment(Context context,View rootView){
    	downloadListener = new SoftDownloadListener(this);
    	
        items = new ArrayList();
        emptyLayout = null;
    	this.context = context;
    	this.rootView = rootView;
    	this.firstLoad = true;
    	
        AppDownloadManager.addListener(downloadListener);
        // initViews must precede loadData, which uses loadingView and whose response handler uses
        // adapter, listView and the empty views.
        initViews();
        loadData(true);
        NetworkMonitor.addListener(listener);
    }

    /** Removes the listeners the constructor added; MainActivity calls it in onDestroy. */
    public void removeListeners() {
        AppDownloadManager.removeListener(downloadListener);
        NetworkMonitor.removeListener(listener);
    }



    /**
     * Requests the page stored in page, which LastRankPageListener sets right before calling this;
     * LastRankRefreshHandler appends the result.
     */
    final void loadNextPage()
    {
        listView.setFooterVisible(true);
        BackgroundTask task = new BackgroundTask(context, false);
        task.setCallback(new LastRankRefreshHandler(this, task));
        task.execute(
            UrlBuilder.buildUrl(AppConfig.baseUrl + "online/getRank.go", buildParams(page))
        );
    }
    
    /**
     * Only the page value changes. For page 2 the pairs are (type, soft), (rankingType, last) and
     * (page, 2), given to UrlBuilder.buildUrl with the endpoint.
     */
    protected ArrayList buildParams(int page)
    {
        ArrayList params = new ArrayList();
        params.add(new NameValuePair("type", "soft"));
        params.add(new NameValuePair("rankingType", "last"));
        params.add(new NameValuePair("page", "" + page));
        return params;
    }
    
    protected void initViews()
    {
        emptyText = (TextView)rootView.findViewById(R.id.tvRefresh);
        emptyImage = (MyImageView)rootView.findViewById(R.id.ivRefresh);
        emptyLayout = (LinearLayout)rootView.findViewById(R.id.laySoftPage04Reflesh);
        fabButton = (ImageView)rootView.findViewById(R.id.fab);
        fabButton.setOnClickListener(this);
        loadingView = new LoadingIndicator(context, rootView);
        listView = (LoadingMoreListView)rootView.findViewById(R.id.Soft_page04_listView);

        View headView = LayoutInflater.from(context).inflate(R.layout.padding_top, null);
        // Header spacer that is full width and divider height tall. It shifts all list positions
        // by one.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.app_list_divider_height));
        headView.setLayoutParams(params);
        listView.addHeaderView(headView);

        adapter = new AppListAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollLastItemRefreshListener(new LastRankPageListener(this));
        listView.setFooterVisible(false);
        listView.setOnScrollListener(this);
        listView.setOnTouchListener(new LastRankTouchListener(this));
    }

    
    /**
     * Always requests page 0. isRefresh only goes to the loading indicator and the response
     * handler, which calls scrollBy(0, 0) after a non-empty result when it is false.
     */
    public void loadData(boolean isRefresh){
    	BackgroundTask request = new BackgroundTask(context, false);
        loadingView.setLoading(isRefresh);
        request.setCallback(new LastRankResponseHandler(this, request, isRefresh));
        request.execute(
            UrlBuilder.buildUrl(AppConfig.baseUrl + "online/getRank.go", buildParams(0))
        );
    }

    @Override
    public void onClick(View v){
    	switch(v.getId())
    	{
	        case R.id.laySoftPage04Reflesh:{
	        	loadData(true);
	        	break;
	        }
	        case R.id.fab:{
	        	// Up to position 30 the list scrolls smoothly to the top; beyond that setSelection
	        	// jumps there. Example: last visible position 25 scrolls, 40 jumps.
	        	if (listView.getLastVisiblePosition() <= 30){
	                listView.smoothScrollToPosition(0);
	            }
	        	else{
	        		listView.setSelection(0);
	            }
	        	break;
	        }
    	}
    }
    
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id){
        // Every tap is logged through TCAgent.onEvent with a fixed event name, before the guard
        // below decides whether anything opens.
        TCAgent.onEvent(context, "应用类别");
    	// A tap opens details only while the shared CommonUtils.enabled flag is false; this sets
    	// it to true, and nothing in this class resets it. Position 0 (the header) and positions
    	// past the last item are rejected.
    	if(!CommonUtils.enabled && position > 0 && position <= adapter.getCount())
        {
            CommonUtils.enabled = true;
            // Removes the header offset; position 0 (the header) opens nothing.
            int pos = position - 1;
            ArticleBean article = adapter.getAppAt(pos);
            Intent intent = new Intent(context, DetailActivity.class);
            intent.putExtra("id", "" + article.getType());
            ((Activity)context).startActivityForResult(intent, -1);
        }	
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
        // The button shows only once the first row is off screen.
        if(firstVisibleItem > 0){
            fabButton.setVisibility(View.VISIBLE);
        }
        else{
            fabButton.setVisibility(View.GONE);
        }
        // Example: firstVisibleItem 3 with 6 visible rows, in 32 positions (header, 30 items,
        // footer), gives firstIndex 2 and lastIndex 8, under the cap of 30. The loop then covers
        // items 2 to 7, which are positions 3 to 8, exactly the visible rows.
        firstIndex = firstVisibleItem - 1;
        if(firstIndex < 0)
            firstIndex = 0;
        lastIndex = (firstVisibleItem + visibleItemCount) - 1;
        if(lastIndex >= listView.getCount() - 2)
            lastIndex = listView.getCount() - 2;
        // load the visible images once, on the first scroll that shows data
        if(firstLoad && visibleItemCount > 0 && adapter != null && adapter.getCount() > 0 && adapter.getAppAt(firstIndex).getName() != null && !adapter.getAppAt(firstIndex).getName().equals("") && !adapter.getAppAt(firstIndex).getName().isEmpty())
        {
            for(int i = firstIndex; i < lastIndex; i++)
            {
                ImageView iv = (ImageView)listView.findViewWithTag(adapter.getAppAt(i).getHint());
                String url = adapter.getAppAt(i).getName();
                if(iv != null && url != null && !url.equals("") && !url.isEmpty())
                    adapter.getImageLoader().display(url, iv);
            }

            firstLoad = false;
        }
        // The list view still receives each scroll event, because initViews set this object, not
        // the list, as its scroll listener.
        listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState){
        listView.onScrollStateChanged(view, scrollState);
    }
}
