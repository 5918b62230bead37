/*
 * Runs the recommended-games list page: it builds the list, loads the first page from getRemd.go,
 * appends further pages when the user scrolls to the end, and opens a detail screen for a tapped
 * row. The constructor registers a download listener and a network listener, and removeListeners
 * takes both off again. Each request is a BackgroundTask whose callback object writes into the
 * shared items list, notifies the adapter and shows or hides the refresh layout. The list's header
 * row shifts positions by one, which onItemClick and onScroll both correct.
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
 * 游戏页面初始化[亮点二]
 * 
 * 1、加载
 * 2、加载更多
 * 3、点击
 * 4、刷新
 * 
 */
public class GamePage02Init implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, ListeningPage {

	LoadingIndicator loadingView;
	/**
	 * Package-private because the callbacks and listeners in this package read it; initViews sets
	 * it during construction, before any request starts.
	 */
	LoadingMoreListView listView;
	
	private View rootView;
	
	public AppListAdapter adapter= null;
	
	//记录加载更多数据的页码
	int currentPage = 1;
	
	/**
	 * True from construction until onScroll has loaded the visible icons once; no shown code sets
	 * it back, so that pass runs at most once per page.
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
	private DownloadListener downloadListener= new DownloadStatusListener(this);
	
	/**
	 * 网络监听接口
	 */
	private NetworkListener networkListener = new NetworkStateListener(this);
	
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
	public GamePage02Init(Context context, View rootView) {
		// Order matters: initViews must run before loadData, because loadData calls loadingView
		// and its callback uses listView and the refresh views. The download listener is added
		// before initViews, so a callback in that window finds listView still null.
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
		// The footer shows while the next page loads; GamePage02RefreshCallback hides it only when
		// a page comes back empty.
		listView.setFooterVisible(true);
		BackgroundTask task= new BackgroundTask(context, false);
		task.setCallback(new GamePage02RefreshCallback(this, task));
		// currentPage is set by GamePage02LoadMoreListener just before it calls this method.
		task.execute(UrlBuilder.buildUrl(AppConfig.baseUrl + "online/getRemd.go", buildParams(currentPage)));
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
		// The page goes out as a decimal string: loadData asks for page 0, loadMore for
		// currentPage, so currentPage 2 sends page=2.
		params.add(new NameValuePair("page", pageToLoad + ""));
		return params;
	}
	
	/**
	 * 初始化view
	 */
	protected void initViews() {
		refreshText= (TextView)rootView.findViewById(R.id.tvRefresh);
		refreshImage= (MyImageView)rootView.findViewById(R.id.ivRefresh);
		refreshLayout= (LinearLayout)rootView.findViewById(R.id.layGamePage02Reflesh);
		
		backToTopButton= (ImageView)rootView.findViewById(R.id.fab);
		backToTopButton.setOnClickListener(this);	
		//Loading View
		loadingView = new LoadingIndicator(context, rootView);
		
		//设置列表
		listView = (LoadingMoreListView)rootView.findViewById(R.id.Game_page02_listView);		
		View padding= LayoutInflater.from(context).inflate(R.layout.padding_top, null);
		padding.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.app_list_divider_height)));
		// The header is added before setAdapter, which older Android versions require; it takes
		// list position 0.
		listView.addHeaderView(padding);
	
		// The adapter is built over the same items list that the load callbacks fill.
		adapter= new AppListAdapter(context, items);
		adapter.setDisplayMode(1);
		listView.setOnItemClickListener(this);
		listView.setOnScrollLastItemRefreshListener(new GamePage02LoadMoreListener(this));		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setFooterVisible(false);
		listView.setOnScrollListener(this);
		listView.setOnTouchListener(new GamePage02TouchListener(this));
	}
	
	/**
	 * 加载数据
	 */
	public void loadData(boolean initialLoad) {
		// Always asks for page 0; initialLoad drives the loading indicator and becomes the
		// callback's refresh flag. It runs for the first load, a tap on the refresh layout and
		// network recovery.
		BackgroundTask task= new BackgroundTask(context, false);
		loadingView.setLoading(initialLoad);
		task.setCallback(new GamePage02LoadCallback(this, task, initialLoad));
		task.execute(UrlBuilder.buildUrl(AppConfig.baseUrl + "online/getRemd.go", buildParams(0)));
	}
	
	/**
	 * 点击事件
	 */	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.layGamePage02Reflesh:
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
		
		// CommonUtils.enabled works as a shared click lock: once set, later taps do nothing until
		// other code clears it. Valid positions run from 1 to getCount because the header holds 0;
		// position 3 opens adapter item 2.
		if(!CommonUtils.enabled && position > 0 && position <= adapter.getCount()) {
			// 开启禁用标识
			CommonUtils.enabled = true;
			
			// Takes one off for the header row; position 0, the header itself, opens nothing.
			position = position-1;
			ArticleBean article= adapter.getAppAt(position);
		
			Intent intent = new Intent(context, DetailActivity.class);
			// The item's type value goes to the detail screen as its "id" string extra; the
			// request code -1 is negative, so Android delivers no result for it.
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
		// The back-to-top button shows once the first visible position is past the header.
		if (firstVisibleItem > 0) {
			backToTopButton.setVisibility(View.VISIBLE);
		} else {
			backToTopButton.setVisibility(View.GONE);
		}
		/*图片起始索引处理*/
		firstVisibleIndex= firstVisibleItem-1;
		// Dropping the header turns a list position into an adapter index; a negative result is
		// clamped to 0.
		if(firstVisibleIndex<0) {
			firstVisibleIndex= 0;
		}

		/*图片终止索引处理*/
		lastVisibleIndex= firstVisibleItem+visibleItemCount-1;
		// The end index is capped at getCount()-2 of the list's rows. With firstVisibleItem 3,
		// visibleItemCount 6 and 30 rows, first is 2 and last is 8, so the loop below loads items
		// 2 to 7.
		if(lastVisibleIndex>=listView.getCount()-2) {
			lastVisibleIndex= listView.getCount()-2;
		}
		
		// A non-empty code on the first visible item is taken as the sign that data has arrived;
		// until then the pass waits for a later scroll.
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
				// Each icon view is found by the tag equal to the item's hint, and its URL comes
				// from getName; rows not laid out give null and are skipped.
				iv= (ImageView)listView.findViewWithTag(adapter.getAppAt(i).getHint());
				url= adapter.getAppAt(i).getName();
				if(iv!=null&&url!=null&&!url.equals("")&&!url.isEmpty()) {
					//根据标记将图标现实到列表项中
					adapter.getImageLoader().display(url, iv);
				}
			}
			
			// Cleared after one pass, so this block does not run again for this page.
			needsImageLoad= false;
		}
		
		// Passes every scroll on to the list's own onScroll, because this page holds the list's
		// single scroll listener slot.
		listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
	
	private int firstVisibleIndex;
	/**
	 * Package-private because ImageLoadRunnable reads it after a page has been appended.
	 */
	int lastVisibleIndex;
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Also reached from GamePage02TouchListener with SCROLL_STATE_IDLE when a touch is
		// cancelled.
		listView.onScrollStateChanged(view, scrollState);		
	}
}
