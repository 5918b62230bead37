/*
 * Shows the hot software ranking as a paged list fed from the getRank.go endpoint. The constructor
 * registers download and network listeners, wires the views and starts a first load. loadData
 * fetches page 0, and HotRankResponseHandler replaces the shared items list with it. Scrolling to
 * the end makes HotRankPageListener set page and call loadNextPage, whose HotRankRefreshHandler
 * appends to that same list. The adapter is built over items, so each handler changes the list and
 * then calls notifyDataSetChanged; removeListeners undoes both registrations.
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

import java.util.ArrayList;
import java.util.List;

import wcl.com.yqshop.R;

public class HotRankFragment implements View.OnClickListener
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
     * One past the index of the last visible item, because onScroll computes it from list
     * positions, which count the header. HotRankImageLoader reads it after a page is appended and
     * subtracts one.
     */
    int lastIndex;
    public AppListAdapter adapter = null;
    int page = 1;
    /**
     * The adapter is built over this list in initViews. Both response handlers change it in place
     * and then notify the adapter, and the network listener reloads only while it is empty.
     */
    List items;
    LinearLayout emptyLayout;
    private DownloadListener downloadListener;
    
    private NetworkListener listener = new HotRankNetworkListener(this);
    
    public HotRankFragment(Context context,View rootView){
    	downloadListener = new HotRankDownloadListener(this);
    	
        items = new ArrayList();
        emptyLayout = null;
    	this.context = context;
    	this.rootView = rootView;
    	this.firstLoad = true;
    	
        AppDownloadManager.addListener(downloadListener);
        // initViews must come before loadData, which uses loadingView and whose response handler
        // uses adapter, listView and the empty views.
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
     * Requests the page number held in page; HotRankPageListener sets that field just before
     * calling this, and HotRankRefreshHandler appends the result.
     */
    final void loadNextPage()
    {
        listView.setFooterVisible(true);
        BackgroundTask task = new BackgroundTask(context, false);
        task.setCallback(new HotRankRefreshHandler(this, task));
        task.execute(
            UrlBuilder.buildUrl(AppConfig.baseUrl + "online/getRank.go", buildParams(page))
        );
    }
    
    /**
     * Only the page value varies. For page 3 the pairs are (type, soft), (rankingType, hot) and
     * (page, 3), passed with the endpoint to UrlBuilder.buildUrl.
     */
    protected ArrayList buildParams(int page)
    {
        ArrayList params = new ArrayList();
        params.add(new NameValuePair("type", "soft"));
        params.add(new NameValuePair("rankingType", "hot"));
        params.add(new NameValuePair("page", "" + page));
        return params;
    }
    
    protected void initViews()
    {
        emptyText = (TextView)rootView.findViewById(R.id.tvRefresh);
        emptyImage = (MyImageView)rootView.findViewById(R.id.ivRefresh);
        emptyLayout = (LinearLayout)rootView.findViewById(R.id.laySoftPage03Reflesh);
        fabButton = (ImageView)rootView.findViewById(R.id.fab);
        fabButton.setOnClickListener(this);
        loadingView = new LoadingIndicator(context, rootView);
        listView = (LoadingMoreListView)rootView.findViewById(R.id.Soft_page03_listView);
        View headView = LayoutInflater.from(context).inflate(R.layout.padding_top, null);
        // Header spacer: full width and divider height tall. Being a header, it shifts every list
        // position by one.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.app_list_divider_height));
        headView.setLayoutParams(params);
        listView.addHeaderView(headView);
        adapter = new AppListAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollLastItemRefreshListener(new HotRankPageListener(this));
        listView.setFooterVisible(false);
        listView.setOnScrollListener(this);
        listView.setOnTouchListener(new HotRankTouchListener(this));
    }

    
    /**
     * Always asks for page 0. isRefresh only reaches the loading indicator and the response
     * handler, where false leads to a scrollBy(0, 0) call after a non-empty result.
     */
    public void loadData(boolean isRefresh){
    	BackgroundTask request = new BackgroundTask(context, false);
        loadingView.setLoading(isRefresh);
        request.setCallback(new HotRankResponseHandler(this, request, isRefresh));
        request.execute(
            UrlBuilder.buildUrl(AppConfig.baseUrl + "online/getRank.go", buildParams(0))
        );
    }

    @Override
    public void onClick(View v){
    	switch(v.getId())
    	{
	        case R.id.laySoftPage03Reflesh:{
	        	loadData(true);
	        	break;
	        }
	        case R.id.fab:{
	        	// Up to position 30 the list scrolls smoothly to the top; farther down it jumps
	        	// there with setSelection. Example: last visible position 30 scrolls, 31 jumps.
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
    	// CommonUtils.enabled is a shared flag: a tap only opens details while it is false, and
    	// this sets it to true, and nothing in this class sets it back. The range check drops
    	// position 0 (the header) and positions past the last item.
    	if(!CommonUtils.enabled && position > 0 && position <= adapter.getCount())
        {
            CommonUtils.enabled = true;
            // Undoes the header offset: position 1 maps to item 0; position 0 (the header)
            // opens nothing.
            int pos = position - 1;
            ArticleBean article = adapter.getAppAt(pos);
            Intent intent = new Intent(context, DetailActivity.class);
            intent.putExtra("id", "" + article.getType());
            ((Activity)context).startActivityForResult(intent, -1);
        }	
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
        // The button shows only once the first row is scrolled away.
        if(firstVisibleItem > 0){
            fabButton.setVisibility(View.VISIBLE);
        }
        else{
            fabButton.setVisibility(View.GONE);
        }
        // Example: firstVisibleItem 0 with 8 visible rows, in a list of 22 positions (header, 20
        // items, footer), gives firstIndex 0 and lastIndex 7, under the cap of 20. The loop below
        // then covers items 0 to 6, which are positions 1 to 7, the visible rows after the header.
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
        // The list view still gets every scroll event, because initViews registered this object
        // rather than the list as its scroll listener.
        listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState){
        listView.onScrollStateChanged(view, scrollState);
    }
}
