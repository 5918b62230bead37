/*
 * Builds the page's views under rootView and loads page 0 through SoftPageTwoLoadCallback. Later
 * pages come through loadRemote and SoftPageTwoRefreshCallback, and both callbacks write into the
 * items list that AppListAdapter reads. The constructor registers a download listener and a
 * network listener, and removeListeners has to be called to drop both. Scroll events drive the
 * back-to-top button and a one-time image preload here, and are then passed on to listView.
 */
package com.briletec;

import android.annotation.SuppressLint;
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
 * Recommended tab of the soft page: a paged app list with load-more, download button states and
 * a back-to-top button.
 */
@SuppressLint("InflateParams")
public class SoftRecommendPage implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, View.OnClickListener, ListeningPage {

	/**
	 * Public; DownloadStateListener4 and the load callbacks use it to rebind buttons and redraw
	 * rows.
	 */
	public AppListAdapter adapter = null;

	private View rootView;
	private boolean firstLoad;
	/**
	 * Created at field initialization so the same instance goes to addListener and removeListener.
	 */
	private DownloadListener downloadListener = new DownloadStateListener4(this);
	private ImageView fabButton;
	private NetworkListener networkListener = new SoftPageTwoReloadListener(this);
	/**
	 * Last visible list position, capped at two below the list's count. PreloadImageRunnable reads
	 * it after each appended page.
	 */
	int lastVisible;
	private int firstVisible;
	/**
	 * Page that loadRemote requests. SoftPageTwoLoadMoreListener sets it before each call, while
	 * loadPage always asks for page 0.
	 */
	int pageNumber = 1;

	List items = new ArrayList();
	LinearLayout emptyLayout = null;
	Context context;
	LoadingIndicator pageLoader;
	TextView refreshText;
	MyImageView refreshImage;
	LoadingMoreListView listView;

	public SoftRecommendPage(Context context, View rootView) {
		this.context = context;
		this.rootView = rootView;
		firstLoad = true;
		AppDownloadManager.addListener(downloadListener);

		initViews();
		// Comes after initViews, because the load uses pageLoader, the list and the empty panel.
		loadPage(true);
		NetworkMonitor.addListener(networkListener);
	}

	/** Removes the listeners the constructor added; MainActivity calls it in onDestroy. */
	public void removeListeners() {
		AppDownloadManager.removeListener(downloadListener);
		NetworkMonitor.removeListener(networkListener);
	}

	/**
	 * Shows the footer, then fetches page pageNumber. SoftPageTwoRefreshCallback appends the
	 * result rather than overwriting it.
	 */
	final void loadRemote() {
		listView.setFooterVisible(true);
		final BackgroundTask task = new BackgroundTask(context, false);
		task.setCallback(new SoftPageTwoRefreshCallback(this, task));
		task.execute(UrlBuilder.buildUrl(AppConfig.baseUrl + "online/getRemd.go", buildParams(pageNumber)));
	}

	protected ArrayList buildParams(int page) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("type", "soft"));
		params.add(new NameValuePair("page", "" + page));
		return params;
	}

	protected void initViews() {
		refreshText = (TextView) rootView.findViewById(R.id.tvRefresh);
		refreshImage = (MyImageView) rootView.findViewById(R.id.ivRefresh);

		pageLoader = new LoadingIndicator(context, rootView);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.laySoftPage02Reflesh);
		fabButton = (ImageView) rootView.findViewById(R.id.fab);
		fabButton.setOnClickListener(this);
		listView = (LoadingMoreListView) rootView.findViewById(R.id.Soft_page02_listView);
		View paddingTop = LayoutInflater.from(context).inflate(R.layout.padding_top, null);
		paddingTop
				.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.app_list_divider_height)));
		listView.addHeaderView(paddingTop);
		adapter = new AppListAdapter(context, items);
		adapter.setDisplayMode(1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollLastItemRefreshListener(new SoftPageTwoLoadMoreListener(this));
		// Hidden at first; loadRemote shows it whenever more is requested.
		listView.setFooterVisible(false);
		// This page takes the scroll callbacks and passes each one on to listView's own handlers.
		listView.setOnScrollListener(this);
		listView.setOnTouchListener(new SoftPageTwoTouchListener(this));
	}

	public void loadPage(boolean isRefresh) {
		final BackgroundTask task = new BackgroundTask(context, false);
		pageLoader.setLoading(isRefresh);
		task.setCallback(new SoftPageTwoLoadCallback(this, task, isRefresh));
		task.execute(UrlBuilder.buildUrl(AppConfig.baseUrl + "online/getRemd.go", buildParams(0)));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Passes the state on so the list's own scroll handling still runs.
		listView.onScrollStateChanged(view, scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem > 0) {
			fabButton.setVisibility(View.VISIBLE);
		} else {
			fabButton.setVisibility(View.GONE);
		}
		// List position p holds adapter item p - 1 because of the header; a view that starts at
		// the header clamps to 0.
		firstVisible = firstVisibleItem - 1;
		if (firstVisible < 0) {
			firstVisible = 0;
		}

		// Example: firstVisibleItem 0, visibleItemCount 8 and a count of 22 give lastVisible 7,
		// below the cap of 20, so items 0 to 6 are preloaded. At the bottom, 14 + 8 - 1 = 21 is
		// capped to 20.
		lastVisible = firstVisibleItem + visibleItemCount - 1;
		if (lastVisible >= listView.getCount() - 2) {
			lastVisible = listView.getCount() - 2;
		}
		if (firstLoad && visibleItemCount > 0) {
			if (adapter != null && adapter.getCount() > 0 && adapter.getAppAt(firstVisible).getCode() != null && !adapter.getAppAt(firstVisible).getCode().equals("")
					&& !adapter.getAppAt(firstVisible).getCode().isEmpty()) {
				for (int i = firstVisible; i < lastVisible; i++) {
					// Here image views are looked up by the item's hint, and the URL comes from
					// the item's name.
					ImageView imageView = ((ImageView) listView.findViewWithTag(adapter.getAppAt(i).getHint()));
					String imageUrl = adapter.getAppAt(i).getName();

					if (imageView != null && imageUrl != null && !imageUrl.equals("") && !imageUrl.isEmpty()) {
						adapter.getImageLoader().display(imageUrl, imageView);
					}
				}
				firstLoad = false;
			}
		}
		// Passed on after the preload, so the list sees every scroll.
		listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Position 0 is the header and position getCount() is the last data row, so anything after
		// it is ignored. CommonUtils.enabled is set true before the detail screen opens, and later
		// taps are ignored while it stays true.
		if (!CommonUtils.enabled && position > 0 && position <= adapter.getCount()) {
			CommonUtils.enabled = true;
			ArticleBean bean = adapter.getAppAt(position - 1);
			Intent intent;
			intent = new Intent(context, DetailActivity.class);
			// Only the item's type is sent, as text under "id". A negative requestCode makes
			// startActivityForResult return no result, so it behaves like startActivity.
			intent.putExtra("id", "" + bean.getType());
			((Activity) context).startActivityForResult(intent, -1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.laySoftPage02Reflesh:
			loadPage(true);
			break;
		case R.id.fab:
			// Up to position 30 the list scrolls smoothly to the top; farther down it jumps there
			// directly.
			if (listView.getLastVisiblePosition() <= 30) {
				listView.smoothScrollToPosition(0);
			} else {
				listView.setSelection(0);
			}
			break;
		default:
			break;
		}
	}
}
