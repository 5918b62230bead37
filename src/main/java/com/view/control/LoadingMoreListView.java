/*
 * ListView with a footer that shows a loading animation or an error text, and that asks an
 * IndexCallback for the next page when the user scrolls to the end. pageIndex counts the pages
 * requested, and canLoadMore blocks new requests until the owner reports the current one finished.
 * scrollOver stops all loading once no data remains, and lastRequestedPosition keeps one scroll
 * position from firing twice. An owner sets the callback and calls initView before loading from
 * the start. It answers each onLoadMore with setScrollLoadingComplete, showFailure or
 * setScrollOver.
 */
package com.view.control;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.AppConfig;
import com.app.common.AppHelper;

import wcl.com.yqshop.R;

public class LoadingMoreListView extends MyListView implements AbsListView.OnScrollListener {
	Context context;
	private IndexCallback loadMoreListener;
	private boolean autoLoad = true;
	/**
	 * Set by showFailure. FooterClickListener reads it to decide whether a footer tap retries.
	 */
	boolean loadFailed = false;
	/**
	 * Starts at -1, so the first end-of-list check always passes, because the first visible index
	 * is never negative.
	 */
	private int lastRequestedPosition = -1;
	/**
	 * Page number handed to the next onLoadMore. loadMore increments it, and setScrollOver(false)
	 * takes one back.
	 */
	private int pageIndex = 0;
	boolean scrollOver = false;//是否已经到了加载的额底部
	private DisplayMetrics displayMetrics;
	private boolean canLoadMore = true;
	private View footerView = null;
	private ImageView loadingImage = null;
	private AnimationDrawable loadingAnimation;
	private TextView loadingText = null;
	private int itemHeight;
	/**
	 * Bottom padding given to the navView of the last row in setScrollOver.
	 */
	private  int navHeight;
	public LoadingMoreListView(Context context) {
		super(context);
		init(context);
	}
	public LoadingMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		// The autoLoad attribute sets autoLoad, which defaults to true. The TypedArray must be
		// recycled after use.
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.LoadingMore);
		if (attributes.hasValue(R.styleable.LoadingMore_autoLoad)) {
			autoLoad = attributes.getBoolean(R.styleable.LoadingMore_autoLoad, true);
		}
		attributes.recycle();
	}
	
     
	public LoadingMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * The context is cast to Activity here, so the view must be created with an Activity context
	 * or construction fails with a ClassCastException.
	 */
	private void init(Context context) {
		this.context = context;
		if (footerView != null) {
            removeFooterView(footerView);
        }
		displayMetrics = new DisplayMetrics();
		((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		itemHeight = this.context.getResources().getDimensionPixelSize(R.dimen.apk_content_item_height);
		navHeight = AppHelper.getNavigationBarHeight((Activity)this.context);
		canLoadMore = true;
		footerView = LayoutInflater.from(context).inflate(R.layout.ranking_progress_item, null);
		loadingImage = (ImageView)footerView.findViewById(R.id.BarAnim1);
		loadingText = (TextView)footerView.findViewById(R.id.textView1);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,context.getResources().getDimensionPixelSize(R.dimen.loading_area_height));
		footerView.setLayoutParams(lp);
		addFooterView(footerView);
		// Footer taps go through FooterClickListener, which retries only after a failure.
		footerView.setOnClickListener(new FooterClickListener(this));
		// An owner that sets its own scroll listener replaces this one and forwards to onScroll.
		setOnScrollListener(this);
	}	
	
	/**
	 * Resets paging to page 0 and re-enables requests. Call it before reloading from the first
	 * page.
	 */
	public void initView(){
		scrollOver = false;
		pageIndex = 0;
		canLoadMore = true;
		lastRequestedPosition = -1;
		setFooterExpanded(true);//显示信息区域
	}
	
	//加载失败时显示加载失败的信息
	public void showFailure(String failure) {
		if(footerView != null){
			loadingImage = (ImageView)footerView.findViewById(R.id.BarAnim1);
			loadingText = (TextView)footerView.findViewById(R.id.textView1);
		}
		if(loadingImage != null){
			loadingImage.setVisibility(View.GONE);
		}
		if(loadingText != null){
			loadingText.setVisibility(View.VISIBLE);
			loadingText.setText(failure);
			// loadFailed is set only when the text view exists, so without that view a footer tap
			// does not retry.
			loadFailed = true;
			footerView.requestFocus();
		}
	}
	
	/**
	 * Collapses the footer to zero height instead of removing it, so it stays counted in
	 * getFooterViewsCount and can be expanded again.
	 */
	public void setFooterExpanded(boolean expanded) {
		if (footerView != null) {
		if (!expanded) {
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,0);
			footerView.setLayoutParams(lp);
		} else {
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,context.getResources().getDimensionPixelSize(R.dimen.loading_area_height));
			footerView.setLayoutParams(lp);
		}		
		}
	}
	
	public void startLoadingAnimation() {
		if(footerView != null){
			loadingImage = (ImageView)footerView.findViewById(R.id.BarAnim1);
			loadingText = (TextView)footerView.findViewById(R.id.textView1);
		}
		if(loadingImage != null){
			loadingImage.setVisibility(View.VISIBLE);
		}
		if(loadingText != null){
			loadingText.setVisibility(View.GONE);
		}
		// The drawable set here must be an AnimationDrawable, or the cast below throws.
		loadingImage.setImageResource(R.drawable.progress_large_loading);
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		loadingAnimation.start();   //启动动画
	}
	
	public void setFooterVisible(boolean visible) {
		if (footerView != null) {
			footerView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
	
	/**
	 * Does nothing while a request is pending or all data has arrived. Otherwise it blocks further
	 * requests and passes the current page: right after initView, the first call asks for page 0
	 * and leaves pageIndex at 1. The callback must be set, because this path does not check it.
	 */
	public void loadMore() {
		if(scrollOver || !canLoadMore){
			
		}else{
			startLoadingAnimation();
			canLoadMore = false;
			loadMoreListener.onLoadMore(pageIndex);
			pageIndex++;
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (loadMoreListener != null) {
			// Fires when the last row is on screen and the first visible index differs from the
			// one that last fired. Example: with 20 rows and 5 visible from 15, 15 + 5 = 20, so it
			// fires once; later events at 15 are ignored.
			if (visibleItemCount > 0 && (firstVisibleItem + visibleItemCount == totalItemCount)
					&& firstVisibleItem != lastRequestedPosition) {
				lastRequestedPosition = firstVisibleItem;
				// With autoLoad on, a list that holds only header and footer views does not load.
				// With autoLoad off, reaching the end always triggers loadMore.
				if (!autoLoad || totalItemCount != this.getHeaderViewsCount() + this.getFooterViewsCount()) {
					loadMore();					
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	public void setOnScrollLastItemRefreshListener(IndexCallback callback) {
		loadMoreListener = callback;
	}
	
	/**
	 * Unblocks or keeps blocking requests and hides the spinner image. The animation itself is not
	 * stopped here.
	 */
	public void setScrollLoadingComplete(boolean canLoadMore) {
			this.canLoadMore = canLoadMore;
			if(this.loadingImage != null){
				this.loadingImage.setVisibility(View.GONE);
			}
	}
	
	/**
	 * Stopping the animation needs a prior startLoadingAnimation, so that an AnimationDrawable is
	 * set.
	 */
	public void setScrollOver(boolean over) {
		scrollOver = over;
		if(footerView != null){
			loadingImage = (ImageView)footerView.findViewById(R.id.BarAnim1);
			loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
			loadingAnimation.stop();
		}	
		// Undoes the last request's increment: if page 2 was asked for, pageIndex drops from 3
		// back to 2, so the next loadMore repeats it.
		if(!over){
			pageIndex=pageIndex-1;
		}
		// The navigation-bar padding below runs only when AppConfig.loggingEnabled is false and no
		// more data remains.
		if(!AppConfig.loggingEnabled){
			if(scrollOver){
				LoadingMoreListView listView = (LoadingMoreListView)footerView.getParent();
		        if(listView!=null){
					int lastItemIndex = getLastVisiblePosition();//当前可见的最后一项的索引
					int current = listView.getCount()-1;
					
					// When the final entry (the footer) is visible, the row just above it is found
					// by converting its position to a child index relative to the first visible
					// one. Its navView then gets navHeight.
					if(lastItemIndex == current){//滚动到最底部
						View row = listView.getChildAt(listView.getLastVisiblePosition()-1 - listView.getFirstVisiblePosition());
						if (row != null) {
							ImageView navView = (ImageView) row.findViewById(R.id.navView);
							if (navView != null) {
								LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, navHeight);
								navView.setLayoutParams(para);
			                	navView.setVisibility(View.VISIBLE);
							}
						}
		        	}
		        }
			}	    
		}
	}
	
	
}
