/*
 * Runs the hot-games ranking page: it fetches ranked games from getRank.go, lets the user page
 * further by scrolling to the end, and opens a detail screen for a tapped row. The constructor
 * registers a download listener and a network listener, and removeListeners undoes both. Each
 * request runs as a BackgroundTask whose callback fills the shared items list, tells the adapter
 * and switches the refresh layout. Both onItemClick and onScroll subtract one from list positions
 * to step over the header row.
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

/**
 * 游戏页面初始化[亮点三]
 * 
 * 1、加载
 * 2、加载更多
 * 3、点击
 * 4、刷新
 * 
 */
public class GameRankPage implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, ListeningPage {

	LoadingIndicator loadingView;
	/**
	 * Package-private: the rank load callback and listeners reach into listView, adapter, items
	 * and the refresh views.
	 */
	LoadingMoreListView listView;
	
	private View rootView;
	
	public AppListAdapter adapter= null;
	
	//记录加载更多数据的页码
	int currentPage = 1;
	
	/**
	 * Set by the constructor and cleared after onScroll's first icon pass; no shown code sets it
	 * again.
	 */
	private boolean needsImageLoad;
	
	/**
	 * 列表数据
	 */
	List items= new ArrayList();
	/**
	 * 刷新布局
	 */
	LinearLayout refreshLayout = null;
	TextView refreshText;		
	MyImageView refreshImage;
	
	/**
	 * 下载监听接口
	 */
	private DownloadListener downloadListener= new DownloadStateListener2(this);
	
	/**
	 * 网络监听接口
	 */
	private NetworkListener networkListener = new GameRankNetworkListener(this);
	
	/**
	 * 上下文对象
	 */
	Context context;
	
	private ImageView backToTopButton;  
	
	/**
	 * Constructor
	 * 
	 * @param context Context
	 */
	public GameRankPage(Context context, View rootView) {
		// initViews runs before loadData because loadData calls loadingView. The download listener
		// is added before initViews, so a callback arriving in that window would find listView
		// still null.
		this.context = context;
		this.rootView= rootView;
		this.needsImageLoad= true;
		
		//安装进度监听
		AppDownloadManager.addListener(downloadListener);
		// Load main UI
		initViews();
		//加载数据
		loadData(true);		
		//注册网络监听
		NetworkMonitor.addListener(networkListener);
	}

	/** Removes the listeners the constructor added; MainActivity calls it in onDestroy. */
	public void removeListeners() {
		AppDownloadManager.removeListener(downloadListener);
		NetworkMonitor.removeListener(networkListener);
	}
	
	/**
	 * 加载更多
	 */
	final void loadMore() {
		// The footer stays visible for the duration of the request.
		listView.setFooterVisible(true);
		BackgroundTask task= new BackgroundTask(context, false);
		task.setCallback(new DataLoadCallback(this, task));
		// Uses the rank endpoint; pages come from currentPage, which GameRankLoadMoreListener sets.
		task.execute(UrlBuilder.buildUrl(AppConfig.baseUrl + "online/getRank.go", buildParams(currentPage)));
	}
	
	/**
	 * 构造参数
	 * 
	 * @param pageToLoad int
	 * 
	 * @return ArrayList
	 */
	protected ArrayList buildParams(int pageToLoad) {
		ArrayList params = new ArrayList();		
		params.add(new NameValuePair("type", "game"));
		// Every request, first load or further pages, sends type=game and rankingType=hot; only
		// the page value changes.
		params.add(new NameValuePair("rankingType", "hot"));
		params.add(new NameValuePair("page", pageToLoad + ""));
		return params;
	}
	
	/**
	 * 初始化view
	 */
	protected void initViews() {
		refreshText= (TextView)rootView.findViewById(R.id.tvRefresh);
		refreshImage= (MyImageView)rootView.findViewById(R.id.ivRefresh);
		refreshLayout= (LinearLayout)rootView.findViewById(R.id.layGamePage03Reflesh);
		
		backToTopButton= (ImageView)rootView.findViewById(R.id.fab);
		backToTopButton.setOnClickListener(this);	
		//Loading View
		loadingView = new LoadingIndicator(context, rootView);
		
		//设置列表
		listView = (LoadingMoreListView)rootView.findViewById(R.id.Game_page03_listView);		
		View padding= LayoutInflater.from(context).inflate(R.layout.padding_top, null);
		padding.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.app_list_divider_height)));
		// The header goes in before setAdapter, as older Android versions require, and holds
		// position 0.
		listView.addHeaderView(padding);
	
		
		adapter= new AppListAdapter(context, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollLastItemRefreshListener(new GameRankLoadMoreListener(this));
		listView.setFooterVisible(false);
		listView.setOnScrollListener(this);
		listView.setOnTouchListener(new ListTouchListener2(this));
	}
	
	/**
	 * 加载数据
	 */
	public void loadData(boolean initialLoad) {
		// Reloads from page 0 whatever currentPage holds; initialLoad both toggles the loading
		// indicator and becomes the callback's refresh flag.
		BackgroundTask task= new BackgroundTask(context, false);
		loadingView.setLoading(initialLoad);
		task.setCallback(new GameRankLoadCallback(this, task, initialLoad));
		task.execute(UrlBuilder.buildUrl(AppConfig.baseUrl + "online/getRank.go", buildParams(0)));
	}
	
	/**
	 * 点击事件
	 */	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// The refresh layout only gets this page as its click listener from
			// GameRankLoadCallback, after an empty or failed load.
			case R.id.layGamePage03Reflesh:
				loadData(true); /*重新加载数据*/
				break;
			case R.id.fab:
				//设置列表滑动到顶部
				if(listView.getLastVisiblePosition()<=30){
					listView.smoothScrollToPosition(0);
				}
				else{
					listView.setSelection(0);
				}
				break;
		}
	}

	/**
	 * 列表项点击事件
	 *  
	 * @param parent 那个控件产生该事件
	 * @param view 发生点击的view
	 * @param position 点击item的位置
	 * @param rowid long
	 */	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long rowid) {
		
		// CommonUtils.enabled stays true after a click until something else resets it, blocking
		// further clicks. The check allows position equal to getCount because of the header
		// offset; position 0, the header itself, opens nothing.
		if(!CommonUtils.enabled && position > 0 && position <= adapter.getCount()) {
			// 开启禁用标识
			CommonUtils.enabled = true;
			
			//列表有头部视图，索引需向前挪动一位
			position = position-1;
			ArticleBean article= adapter.getAppAt(position);
			Intent intent = new Intent(context, DetailActivity.class);
			// The detail screen receives the type value as its "id" string extra; with request
			// code -1, a negative value, Android returns no result.
			intent.putExtra("id", article.getType() + "");
			
			((Activity)context).startActivityForResult(intent, -1);
		}
	}
	
	/**
	 * 列表滚动事件
	 * 
	 * @param view 发生点击的view
	 * @param firstVisibleItem int
	 * @param visibleItemCount int
	 * @param totalItemCount int
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Back-to-top is visible whenever the first visible position is beyond the header.
		if (firstVisibleItem > 0) {
			backToTopButton.setVisibility(View.VISIBLE);
		} else {
			backToTopButton.setVisibility(View.GONE);
		}
		/*图片起始索引处理*/
		firstVisibleIndex= firstVisibleItem-1;
		// List position 1 is adapter index 0; a negative index from position 0 is clamped to 0.
		if(firstVisibleIndex<0) {
			firstVisibleIndex= 0;
		}

		/*图片终止索引处理*/
		lastVisibleIndex= firstVisibleItem+visibleItemCount-1;
		// The upper bound is capped at getCount()-2 of the list's rows. With firstVisibleItem 0,
		// visibleItemCount 7 and 12 rows, first is 0 and last is 6, so the loop below, with i <
		// last, handles items 0 to 5.
		if(lastVisibleIndex>=listView.getCount()-2) {
			lastVisibleIndex= listView.getCount()-2;
		}
		
		// The first visible item's non-empty code stands as proof the data is in; until then the
		// pass waits for a later scroll.
		if(needsImageLoad
			&&visibleItemCount>0
			&&adapter!=null
			&&adapter.getCount()>0
			&&adapter.getAppAt(firstVisibleIndex).getCode()!=null
			&&!adapter.getAppAt(firstVisibleIndex).getCode().equals("")
			&&!adapter.getAppAt(firstVisibleIndex).getCode().isEmpty()) {
			/*说明列表项目数据已经加载成功*/
			ImageView iv;
			String url = null;
			for(int i=firstVisibleIndex; i<lastVisibleIndex; i++) {
				// The icon view is the one tagged with the item's hint, and the URL comes from
				// getName; rows not laid out give null and are skipped.
				iv= (ImageView)listView.findViewWithTag(adapter.getAppAt(i).getHint());
				url= adapter.getAppAt(i).getName();
				if(iv!=null&&url!=null&&!url.equals("")&&!url.isEmpty()) {
					//根据标记将图标现实到列表项中
					adapter.getImageLoader().display(url, iv);
				}
			}
			
			// Cleared after one pass, so the block does not run again for this page.
			needsImageLoad= false;
		}
		
		// Hands every scroll on to the list's own onScroll, because this page holds the list's
		// single scroll listener slot.
		listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
	
	private int firstVisibleIndex;
	int lastVisibleIndex;
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Scroll state changes go straight on to the list's own handler.
		listView.onScrollStateChanged(view, scrollState);		
	}
}
