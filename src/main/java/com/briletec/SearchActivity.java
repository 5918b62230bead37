/*
 * Runs a search screen in which typing fetches suggestions, confirming a query saves it as a
 * history record and fetches the first page of results, and scrolling to the end fetches further
 * pages. Before any query, the screen shows history tags read from DownloadDao and a random pick
 * of hot-search tags fetched from the server, each laid out by fillTagLayout in at most two lines.
 * The suggest and search requests share the searchRequest field, so starting either one cancels
 * whichever was held before. Result images are requested only for visible rows: once on the first
 * scroll callback after a new request (initPending), and again each time scrolling stops. Download
 * and network listeners are registered in onCreate and removed in onDestroy.
 */
package com.briletec;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.aa.adapter.AppListAdapter;
import com.app.bean.ItemInfo;
import com.app.bean.TitleBean;
import com.app.common.AppConfig;
import com.app.common.AppHelper;
import com.app.common.BackgroundTask;
import com.app.common.CommonUtils;
import com.app.common.ExitApplication;
import com.app.common.LogUploader;
import com.app.common.NameValuePair;
import com.app.common.UrlBuilder;
import com.view.control.LoadingMoreListView;
import com.download.database.DownloadDao;
import com.aa.network.NetworkListener;
import com.aa.network.NetworkMonitor;
import com.app.service.AppDownloadManager;
import com.app.service.DownloadListener;
import com.aa.swipe.SwipeBackActivity;
import com.aa.zxing.ZXingActivity;
import com.tendcloud.tenddata.TCAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import wcl.com.yqshop.R;

public class SearchActivity extends SwipeBackActivity     implements View.OnClickListener, AbsListView.OnScrollListener{
	View rootView;
	View contentBg;
	/**
	 * Loading indicator placed over rootLayout. doSearch starts it, and requestSuggest stops it
	 * when it replaces a running request.
	 */
	LoadingIndicator overlay;
	private RelativeLayout rootLayout;
	ImageView searchIcon;
	EditText searchInput;
	// 搜索提示及搜索结果列表相关
	ListView suggestList;
	AppListAdapter resultAdapter;
	/**
	 * Adapter index just past the last visible data row, as set by onScroll. It is the exclusive
	 * bound of the image-loading loops.
	 */
	int lastVisible;
	List apps;
	List<Map<String, String>> suggestions= new ArrayList<Map<String, String>>();
	SimpleAdapter suggestAdapter;
	/**
	 * Page number that loadNextPage sends. It starts at 1 because doSearch always requests page 0.
	 */
	int pageIndex = 1;
	LoadingMoreListView resultList;
	LinearLayout searchContent;
	ImageView clearEditButton;
	ImageView clearRecordButton;
	ImageView clearHotButton;
	View refreshView;
	ImageView refreshIcon;
	TextView refreshText;
	RelativeLayout contentMask;
	boolean fromSearch=false;
	
	String query = null;
	/**
	 * True after doSearch and false after requestSuggest, so it tells which kind of request
	 * searchRequest currently holds.
	 */
	boolean isSearching = false;
	/**
	 * Holds only suggest and search requests. Hot-search and next-page tasks are separate locals,
	 * so cancelling this field never stops them.
	 */
	private BackgroundTask searchRequest;
	private int  firstVisible;
	/**
	 * Set by onCreate and by every new request, and cleared by onScroll once images for the
	 * visible rows have been requested. This limits that first image pass to one per query.
	 */
	private boolean initPending;
	
	private DownloadListener serviceListener = new DownloadStatusListener2(this);
	private NetworkListener networkListener = new SearchPageRefreshListener(this);
	private ArrayList<TitleBean> records= new ArrayList<TitleBean>();
	ArrayList<ItemInfo> hotList = new ArrayList<ItemInfo>();

	//初始化搜索框历史记录 和热门搜索标签
	private void fillTagLayout(LinearLayout layout, float spaceH, float lineWidth,
			int height, String[] data) {
		// Tags are measured after truncating to 7 characters and packed greedily. curWidth starts
		// at one spaceH, and each tag adds its own width plus one spaceH. Example: lineWidth 300,
		// spaceH 0 and widths 120, 120, 120. The third tag brings curWidth to 360, which is over
		// 300, so line one closes with 60 px left and line two starts at 120.
		float curWidth = spaceH;
		ArrayList<Float> widths = new ArrayList<Float>(data.length);
		for (int i = 0; i < data.length; i++) {
			String str = truncate(data[i], 7);
			float width = measureTagWidth(str);
			widths.add(width);
		}
		
		ArrayList<Integer> extra = new ArrayList<Integer>();
		ArrayList<ArrayList<String>> layoutNames = new ArrayList<ArrayList<String>>();
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < widths.size(); i++) {
			curWidth += widths.get(i);
			curWidth += spaceH;
			// When a tag overflows the line width, the space left on the current line is recorded
			// and the tag starts the next line.
			if (curWidth > lineWidth) {
				// Space left on the closing line, computed as the width before this tag was added,
				// subtracted from lineWidth.
				extra.add(CommonUtils.toInt(lineWidth
						- (curWidth - widths.get(i) - spaceH)));
				layoutNames.add((ArrayList<String>) list.clone());
				list.clear();
				list.add(data[i]);
				// The overflowing tag opens the new line, so curWidth restarts from one leading
				// space plus this tag and its trailing space.
				curWidth = spaceH + widths.get(i) + spaceH;
			} else {
				list.add(data[i]);
			}
		}
		// The last line is always closed here, even when it is empty. An empty data array
		// therefore yields one empty line.
		extra.add(CommonUtils.toInt(lineWidth - curWidth));
		layoutNames.add(list);

		// widths is one flat list across all lines. index walks it in step with the tags in line
		// order, so each TextView gets the width measured for it.
		int index = 0;
		int max_count = layoutNames.size();
		// Only the first two lines are built. Tags packed onto any later line are not shown.
		int max = (max_count > 2 ? 2 : max_count);
		for (int i = 0; i < max; i++) {
			LinearLayout layLine = new LinearLayout(getApplicationContext());
			layLine.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			layLine.setOrientation(LinearLayout.HORIZONTAL);
			ArrayList<String> tws = layoutNames.get(i);
			for (int j = 0; j < tws.size(); j++) {
				TextView tw = new TextView(getApplicationContext());
				String str = truncate(tws.get(j),7);
				tw.setText(str);
				tw.setGravity(Gravity.CENTER);
				tw.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));
				tw.setTag(R.string.tag_id_01, "record");
				// The full, untruncated text is kept as a view tag for the click listener, while
				// the visible text is cut to 7 characters.
				tw.setTag(R.string.tag_id_text, tws.get(j));
				
				tw.setTextColor(this.getResources().getColor(R.color.main_text_color_content));
				tw.setOnClickListener(new HistoryItemClickListener(this, tw));
				tw.setTextSize(12);

				int spaceEach = extra.get(i) / tws.size();
				int wd = CommonUtils.toInt(widths.get(index));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						wd, height);
				params.gravity = Gravity.CENTER;
				params.rightMargin = (int) spaceH;
				tw.setLayoutParams(params);
				layLine.addView(tw);
				index++;
			}
			layout.addView(layLine);
		}
	}

	//发起关键词查询请求
	void requestSuggest(String content) {
		// Marks the next scroll pass for image loading and flags the pending request as a
		// suggestion lookup. Any earlier request is cancelled before the new one replaces it.
		initPending = true;
		isSearching = false;
		if (searchRequest != null) {
			searchRequest.cancel();
			if(overlay!=null){
				overlay.stopLoading();
			}
		}
		searchRequest = new BackgroundTask(getApplicationContext(),false);
		clearEditButton.setVisibility(View.VISIBLE);
		refreshView.setVisibility(View.GONE);
		searchRequest.setCallback(new SearchResultCallback(this));
			// The input is trimmed and URL-encoded, and always sent as page 0.
			searchRequest.execute(UrlBuilder.buildUrl("http://search.example/solrSearch/suggest.go",buildParams (URLEncoder.encode(content.trim()),0)));
	}
	
	//从数组中随机选取n个
	private String[] pickRandom(String[] aStr, int n) {

		// Asking for more items than exist returns the whole array in random order. An empty array
		// returns an empty result.
		if (n > aStr.length)
			n = aStr.length;
		String[] result = new String[n];
		Random rand = new Random();

		for (int i = 0; i < n; i++) {
			// Picks among the first length-i slots, which still hold the items not yet chosen.
			int r = rand.nextInt(aStr.length - i);
			result[i] = aStr[r];

			// Shifts the tail left over the chosen slot so it cannot be drawn again. This mutates
			// the caller's array. Example: [a,b,c] with r=1 gives b and leaves [a,c,c], so the
			// next draw picks from a or c.
			for (int j = r; j < aStr.length - i - 1; j++) {
				aStr[j] = aStr[j + 1];
			}
		}

		return result;
	}
	
	//超过指定长度的字符截取掉
	private String truncate(String source, int length) {
		// Cuts by UTF-16 char count, keeping the first length chars.
		if (source.length() > length)
			source = source.substring(0, length);
		return source;
	}
	
	//搜索内容
	final void doSearch(String content) {
		// Resets the result list and hides the mask, suggestions, history and hot panels before
		// the first result page (page 0) is fetched under the loading overlay.
		fromSearch = true;
		initPending = true;
		System.out.println("search 2= " + content);
	
        resultList.initView();
		isSearching = true;
		if (searchRequest != null) {
			searchRequest.cancel();
		}
		searchRequest = new BackgroundTask(this);
		contentMask.setVisibility(View.GONE);
		clearEditButton.setVisibility(View.VISIBLE);
		contentBg.setVisibility(View.GONE);
		searchContent.setVisibility(View.GONE);
		suggestList.setVisibility(View.GONE);
		rootView.setBackgroundResource(R.color.main_bg_color);
		overlay.setLoading(true);
		searchRequest.setCallback(new SearchResultHandler(this));

		System.out.println(content+"------------------------------");
		searchRequest.execute(UrlBuilder.buildUrl("http://search.example/solrSearch/search.go",buildParams(URLEncoder.encode(content), 0)));
	}
	
	//点击记录或提示搜索前，取消未完成的提示请求
	final void prepareSearch() {
		// Cancels the pending suggest or search request without starting another one.
		if (searchRequest != null) {
			searchRequest.cancel();
		}
	}
	
	//保存搜索记录，重复搜索时累加次数
	private void saveRecord(final String content) {
		// Spaces are removed, so "a b" and "ab" count as the same record. Input that is only
		// spaces saves nothing.
		String title=content.replaceAll(" ", "");
		int count=1;
		if(!title.isEmpty()){
			TitleBean bean=new TitleBean();
			for(int i=0;i<records.size();i++){
				TitleBean record=records.get(i);
				String recordTitle=record.getTitle();
				if(title.equals(recordTitle)){
					// The record's position field is used as a search count. The new count is 1
					// plus the stored count, so an existing "abc" with 3 is saved as 4.
					count+=record.getPosition();
				}
			}
			bean.setTitle(title);
			bean.setPosition(count);
			// Deleting by name before inserting keeps one row per title. The history list is then
			// reloaded and redrawn from the database.
			DownloadDao.getInstance(getApplicationContext()).deleteRecordByName(title);
			DownloadDao.getInstance(getApplicationContext()).insertRecordInfo(bean);
		
			loadRecords();
			showRecords();
			System.out.println("搜索记录"+records);
		}
		
	}

	private int measureTagWidth(String tag) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		int width = 0;
		// Text width from a default Paint is passed through dpToPx, and dimen_30 is added as
		// padding. A null tag gets only the padding.
		if (tag != null && tag.trim() != "") {
			width = CommonUtils.dpToPx(this, paint.measureText(tag));
		}
		width += getResources().getDimensionPixelSize(R.dimen.dimen_30);
		return width;
	}
	
	private void initViews() {


		contentMask = (RelativeLayout) findViewById(R.id.rtySearchContentMash);
		contentMask.setOnClickListener(this);
		contentBg = findViewById(R.id.Search_Content_bg);

		findViewById(R.id.topView).setOnClickListener(new NoOpClickListener(this));
		rootView = findViewById(R.id.root_view);
		rootView.setOnClickListener(new FinishClickListener(this));
		refreshView = findViewById(R.id.Search_dialog_Reflesh);
		refreshView.setOnClickListener(this);
		refreshIcon = (ImageView) refreshView.findViewById(R.id.ivRefresh);
		refreshText = (TextView) refreshView.findViewById(R.id.tvRefresh);
		resultList = (LoadingMoreListView) findViewById(R.id.search_listview);
		// When a navigation bar is present and logging is off, the list's bottom margin is set to
		// the bar's height. onCreate sizes navView_search to the same height.
		if (AppHelper.hasNavigationBar(this) && !AppConfig.loggingEnabled) {
			RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)resultList.getLayoutParams();
			params.bottomMargin=AppHelper.getNavigationBarHeight(SearchActivity.this);
			resultList.setLayoutParams(params);
		}
		View headerView=LayoutInflater.from(this).inflate(R.layout.padding_top,
				null);
		// This header row shifts every list position by one. onScroll subtracts it to get adapter
		// indexes.
		AbsListView.LayoutParams layoutParams=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,getResources().getDimensionPixelSize(R.dimen.app_list_divider_height));
		headerView.setLayoutParams(layoutParams);
		
		resultList.addHeaderView(headerView);
		resultList.setFooterVisible(true);
		resultList.setOnScrollLastItemRefreshListener(new SearchLoadMoreListener(this));
		resultList.setOnItemClickListener(new SearchItemClickListener(this));
		resultList.setOnTouchListener(new SearchTouchListener(this));
		resultList.setOnScrollListener(this);
		searchContent = (LinearLayout) findViewById(R.id.Search_Content);

		searchContent.setOnClickListener(new SearchClickListener(this));
		rootLayout = (RelativeLayout) findViewById(R.id.layout_root);
		overlay = new LoadingIndicator(SearchActivity.this, rootLayout);
		ImageView searchBack = (ImageView) findViewById(R.id.searchBack);
		searchBack.setOnClickListener(this);
		
		searchIcon = (ImageView) findViewById(R.id.ivSearch);
		searchIcon.setOnClickListener(this);
		clearEditButton = (ImageView) findViewById(R.id.ivClearEdit);
		clearEditButton.setVisibility(View.GONE);
		clearEditButton.setOnClickListener(this);
		clearRecordButton = (ImageView) findViewById(R.id.ivCleanRecord);
		clearRecordButton.setOnClickListener(this);
		clearHotButton = (ImageView) findViewById(R.id.ivCleanHotSearch);
		clearHotButton.setOnClickListener(this);
		ImageView ivQr = (ImageView) findViewById(R.id.ivQr);
		ivQr.setOnClickListener(this);

		searchInput = (EditText) findViewById(R.id.edtSearch);
		searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		suggestList = (ListView) findViewById(R.id.lstSuggestRst);
		suggestAdapter = new SimpleAdapter(this, suggestions,R.layout.search_result_item, 
				new String[] { "name" }, new int[] { R.id.name });
		suggestList.setAdapter(suggestAdapter);
		suggestList.setOnItemClickListener(new SearchSuggestionClickListener(this));

	}

	//加载下一页搜索结果
	final void loadNextPage() {
		// Runs as its own task outside searchRequest, using the current trimmed input and
		// pageIndex.
		resultList.setFooterVisible(true);
		BackgroundTask task = new BackgroundTask(this,false);
		task.setCallback(new ScrollLoadCallback(this, task));			
		task.execute(UrlBuilder.buildUrl("http://search.example/solrSearch/search.go",buildParams(URLEncoder.encode(searchInput.getText().toString().trim()), pageIndex)));
	}
	
	@Override
	public void hideKeyboard() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
	}
	
	//加载搜索记录
	final void loadRecords() {
		//记录从数据库中取出
		records=DownloadDao.getInstance(getApplicationContext()).getRecordInfos();
		// The clear-history button is shown only when at least one record exists.
		if (records.size()<=0) {
			clearRecordButton.setVisibility(View.GONE);
		}
		else {
			clearRecordButton.setVisibility(View.VISIBLE);
		}
	}

	private void loadHotSearch() {
		BackgroundTask task = new BackgroundTask(getApplicationContext(),false);
		task.setCallback(new SearchMoreCallback(this, task));
		// Sends an empty content with a pageCount of 100.
		task.execute(UrlBuilder.buildUrl(AppConfig.baseUrl+"online/hotSearchPost.go", buildParams("", 100)));
	}

	//显示搜索记录
	final void showRecords() {
		LinearLayout layHistory = (LinearLayout) findViewById(R.id.laySearchRecode);
		layHistory.removeAllViews();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		  int width_screen = metrics.widthPixels;
		String[] histories = new String[records.size()];
		for(int i=0;i<records.size();i++){
			histories[i]=records.get(i).getTitle().replaceAll(" ", "");
		}
		// Spacing is 0, and the line width is the screen width minus the right margin. Each tag
		// row is half of search_content_height tall.
		fillTagLayout(layHistory, 0, width_screen - getResources().getDimensionPixelSize(R.dimen.search_content_marginright), 
				getResources().getDimensionPixelSize(R.dimen.search_content_height)/2, histories);
	}

	//显示热门搜索
	final void showHotSearch() {
		LinearLayout layHot = (LinearLayout) findViewById(R.id.laySearchHot);
		layHot.removeAllViews();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		  int width_screen = metrics.widthPixels;
		  
		// Each call draws a new random set of up to 8 tags from hotList. This is how the
		// hot-search button reshuffles tags without a new request.
		String[] hot = new String[hotList.size()];
		for(int i=0;i<hotList.size();i++){
			hot[i]=hotList.get(i).getText().trim();
		}
		hot=pickRandom(hot, 8);
    fillTagLayout(layHot, 0,  width_screen - getResources().getDimensionPixelSize(R.dimen.search_content_marginright), getResources().getDimensionPixelSize(R.dimen.search_content_height)/2, hot);

	}
	
	protected ArrayList buildParams(String key,int page) {
		ArrayList params = new ArrayList();
		// Every request sends exactly these two fields, content and pageCount.
		params.add(new NameValuePair("content", key));
		params.add(new NameValuePair("pageCount", page+""));
		return params;
	}


	//确认清空搜索记录的对话框
	
	protected void showClearDialog(){
		LayoutInflater factory = getLayoutInflater();// layout文件
		View view = factory.inflate(R.layout.normal_dialog, null);
		AlertDialog.Builder builder=new AlertDialog.Builder(SearchActivity.this);
		AlertDialog dialog=builder.create();
		dialog.setCanceledOnTouchOutside(true);
		// The dialog is shown before its window's content view is replaced. The buttons are
		// therefore looked up through the window after that replacement.
		dialog.show();
		dialog.getWindow().setContentView(view);
		TextView dialogContent=(TextView)view.findViewById(R.id.content_dialog);
		
		dialogContent.setText(getResources().getString(R.string.is_delete_record));
		//取消
		View cancelButton=dialog.getWindow().findViewById(R.id.btn_cancal_dialog);
		cancelButton.setOnClickListener(new DismissDialogListener(this, dialog));
		//确认
		View okButton=dialog.getWindow().findViewById(R.id.btn_ok_dialog);
		okButton.setOnClickListener(new ClearHistoryConfirmListener(this, dialog));
	
	}

	//显示搜索键盘
	public void showKeyboard() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
		.showSoftInput(searchInput, 0);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivQr:{
			Intent intent=new Intent(this,ZXingActivity.class);
		
			startActivity(intent);
		}
			break;
		case R.id.Search_dialog_Reflesh:
			// When the refresh view shows the no-data message, tapping it does nothing. Otherwise
			// it reruns the search with the current input.
			if(refreshText!=null&&getResources().getString(R.string.no_search_data).equals(refreshText.getText())){
				return;
			}
			doSearch(searchInput.getText().toString());
			break ;
		case R.id.ivCleanRecord:
			showClearDialog();
			break ;
		case R.id.ivCleanHotSearch:	
			TCAgent.onEvent(this, "搜索-热门标签");
			LogUploader.recordEvent(this, 7003);		
			// Tags already fetched are only reshuffled. The server is asked again only while
			// hotList is empty.
			if (hotList.size() > 0)
				showHotSearch();
			else
				loadHotSearch();
			break;
		case R.id.ivClearEdit:
			
			if (searchRequest != null) {
				searchRequest.cancel();
			}
			searchInput.setText("");
			searchInput.requestFocus();
			showKeyboard();
			break ;
		case R.id.searchBack:
			hideKeyboard();
			finish();
			overridePendingTransition(0,0);
			break ;
		case R.id.ivSearch:
			TCAgent.onEvent(this, "搜索次数");
			// Only a completely empty input is rejected. Input that is only spaces still searches,
			// though saveRecord stores nothing for it.
			if("".equals(searchInput.getText().toString())){
				Toast.makeText(SearchActivity.this, R.string.search_null, Toast.LENGTH_SHORT).show();
				break;
			}
			hideKeyboard();
			LogUploader.recordEvent(this, 7001);
			// The record is saved before the search starts, so the history panel updates even
			// though doSearch then hides it.
			saveRecord(searchInput.getText().toString());
			doSearch(searchInput.getText().toString());
			break;
		default:
			break;
		}
		
		}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_dialog);
		initPending = true;
		setSwipeBackEnable(false);
		initViews();
		loadRecords();
		showRecords();
		loadHotSearch();
		// Widens the window to full width and pins it to the top of the screen.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.gravity = Gravity.TOP;
		getWindow().setAttributes(params);
		// Paired with the removals in onDestroy, so neither listener keeps this activity after it
		// ends.
		AppDownloadManager.addListener(serviceListener);
		ExitApplication.getInstance().addActivity(this);
		if (AppHelper.hasNavigationBar(this) && !AppConfig.loggingEnabled) {
			View navView = findViewById(R.id.navView_search);
			ViewGroup.LayoutParams navParams = navView.getLayoutParams();
			navParams.height = AppHelper.getNavigationBarHeight(SearchActivity.this);
			navView.setLayoutParams(navParams);
			navView.setVisibility(View.VISIBLE);
		}
		NetworkMonitor.addListener(networkListener);
	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TCAgent.onPageEnd(this, "搜索界面");
		NetworkMonitor.removeListener(networkListener);
		AppDownloadManager.removeListener(serviceListener);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // A single back press closes the screen with no exit animation. Repeated key events fall
		 // through to the default handling.
		 if ((keyCode == KeyEvent.KEYCODE_BACK)&&event.getRepeatCount() == 0){
		    	finish();
				overridePendingTransition(0,0);
		    	return true;
		    } 
		    return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onPause() {
		super.onPause();
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
	}

    @Override
	protected void onResume() {
		CommonUtils.enabled=false;
		super.onResume();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// firstVisibleItem counts the header row, so one is subtracted to get the adapter index,
		// with the floor at 0.
		this.firstVisible = firstVisibleItem - 1; // 因为有一个 头部
		   if (this.firstVisible < 0) {
		    this.firstVisible = 0;
		   }
		   // Capped at count minus 2 to leave out the header and footer rows. Example:
		   // firstVisibleItem 0, 5 visible, count 22 gives firstVisible 0 and lastVisible 4. The
		   // loop then covers indexes 0 to 3, the data rows at positions 1 to 4.
		   this.lastVisible = firstVisibleItem + visibleItemCount - 1;
		   if (lastVisible >= resultList.getCount() - 2) {
		    this.lastVisible = resultList.getCount() - 2;
		   }
		   if (initPending && visibleItemCount > 0) {
		    // 避免重复初始化
			   System.out.println("搜索初始化");
			   
		    if (resultAdapter != null && resultAdapter.getCount() > 0) {
		     // Runs only once the first visible result has a non-empty alias. Until then
		     // initPending stays set, so a later scroll callback tries again.
		     if (resultAdapter.getAppAt(firstVisible).getAlias() != null&&
		    		 !resultAdapter.getAppAt(firstVisible).getAlias().equals("")&&
		    		 !resultAdapter.getAppAt(firstVisible).getAlias().isEmpty()) {
		      for (int i = firstVisible; i < lastVisible; i++) {
		       // Image views are found by the getHint value used as their tag, and getName
		       // supplies the image URL.
		       ImageView image = (ImageView) resultList.findViewWithTag(resultAdapter.getAppAt(i).getHint());
		       String url = resultAdapter.getAppAt(i).getName();
		       if(image!=null&&
		    	   url!=null&&!url.equals("")&&!url.isEmpty()){
		    	   resultAdapter.getImageLoader().display(url,image);
		    	   
		       }
		      }
		      initPending = false;
		     }
		    }
		   }
		   resultList.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// When scrolling stops, images are requested for the visible rows. Any other scroll state
		// cancels pending image loads so fast flings do not queue downloads.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			   for (int i = firstVisible; i < lastVisible; i++) {
			    ImageView image = (ImageView) resultList.findViewWithTag(resultAdapter.getAppAt(i).getHint());
			    String url = resultAdapter.getAppAt(i).getName();
			    if(image!=null&&
			    	   url!=null&&!url.equals("")&&!url.isEmpty()){
			    resultAdapter.getImageLoader().display(url,image);
			    }
			   }
			  } else if (resultAdapter != null) {
				  // Before any results exist there is no adapter and nothing to cancel.
				  resultAdapter.getImageLoader().cancelAll();
			  }
					   // Events are passed on to resultList because this activity, not the list,
					   // is registered as its scroll listener.
					   resultList.onScrollStateChanged(view, scrollState);

	}
	
	

}
