/*
 * Drives the first soft page: it finds its views under rootView, shows category items through
 * SoftPageAdapter, and fetches the type list on a BackgroundTask. SoftPageOneLoadCallback then
 * writes the results into the shared items list and redraws. A network listener registered in the
 * constructor reloads while the list is still empty, and removeListeners has to be called to
 * unregister it. Scrolling toggles a back-to-top button and, on the first scroll that shows data,
 * sends the visible rows' images to the adapter's image loader.
 */
package com.briletec;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aa.adapter.SoftPageAdapter;
import com.app.common.AppConfig;
import com.app.common.BackgroundTask;
import com.app.common.NameValuePair;
import com.app.common.UrlBuilder;
import com.view.control.MyImageView;
import com.aa.network.NetworkListener;
import com.aa.network.NetworkMonitor;

import java.util.ArrayList;
import java.util.List;

import wcl.com.yqshop.R;

@SuppressLint("InflateParams")
public class SoftPageOne implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, View.OnClickListener, ListeningPage {

	private View rootView;
	SoftPageAdapter adapter;
	/**
	 * Backing list shared with the adapter. The shown callbacks fill it in place rather than
	 * replacing it, which keeps the adapter bound to the same list.
	 */
	List items = new ArrayList();
	ListView listView;
	LoadingIndicator pageLoader;
	LinearLayout emptyLayout = null;
	TextView refreshText;
	MyImageView refreshImage;
	Context context;
	/**
	 * Adapter index of the first row on screen; list positions are shifted by the header row, so
	 * onScroll subtracts one.
	 */
	private int firstVisible;
	private int lastVisible;
	/**
	 * Stays true until a scroll that shows a row with a non-empty code has preloaded the images.
	 */
	private boolean firstLoad;

	/**
	 * Created with the page so the same instance is passed to addListener and removeListener.
	 */
	private NetworkListener networkListener = new SoftPageOneDataListener(this);
	private ImageView fabButton;

	public SoftPageOne(Context context, View rootView) {
		this.context = context;
		this.rootView = rootView;
		firstLoad = true;
		initViews();
		// Comes after initViews, because the load and its callback use pageLoader, the list and
		// the empty panel that initViews sets up.
		loadTypes(true);

		NetworkMonitor.addListener(networkListener);
	}

	/** Removes the listeners the constructor added; MainActivity calls it in onDestroy. */
	public void removeListeners() {
		NetworkMonitor.removeListener(networkListener);
	}

	/**
	 * Builds type=soft and page=<n> request pairs; loadTypes passes 0.
	 */
	protected ArrayList buildParams(int page) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("type", "soft"));
		params.add(new NameValuePair("page", "" + page));
		return params;
	}

	void initViews() {
		refreshText = (TextView) rootView.findViewById(R.id.tvRefresh);
		refreshImage = (MyImageView) rootView.findViewById(R.id.ivRefresh);
		fabButton = (ImageView) rootView.findViewById(R.id.fab);
		fabButton.setOnClickListener(this);

		pageLoader = new LoadingIndicator(context, rootView);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.laySoftPage01Reflesh);
		emptyLayout.setOnClickListener(this);
		listView = (ListView) rootView.findViewById(R.id.Soft_page01_listView);
		// Padding header as tall as the list divider. As a header it takes list position 0, which
		// shifts every data row down by one.
		View paddingTop = LayoutInflater.from(context).inflate(R.layout.padding_top, null);
		paddingTop
				.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.app_list_divider_height)));
		listView.addHeaderView(paddingTop);
		adapter = new SoftPageAdapter(context, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);

		/* A cancelled touch reports the list as idle */
		listView.setOnTouchListener(new SoftPageOneTouchListener(this));
	}

	public void loadTypes(boolean isRefresh) {
		final BackgroundTask task = new BackgroundTask(context, false);
		pageLoader.setLoading(isRefresh);
		task.setCallback(new SoftPageOneLoadCallback(this, task, isRefresh));
		// The callback keeps the task so it can read task.message when the result arrives.
		task.execute(UrlBuilder.buildUrl(AppConfig.baseUrl + "online/typeList.go", buildParams(0)));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// firstVisibleItem counts the header, so the button appears once anything but the top row
		// leads the list.
		if (firstVisibleItem > 0) {
			fabButton.setVisibility(View.VISIBLE);
		} else {
			fabButton.setVisibility(View.GONE);
		}
		// Converts a list position to an adapter index, because position p holds item p - 1. A
		// view that starts at the header clamps to 0.
		firstVisible = firstVisibleItem - 1;

		if (firstVisible < 0) {
			firstVisible = 0;
		}
		// lastVisible stays a list position, capped at the last one; used as an exclusive loop
		// bound, it covers adapter items up to the last visible row.
		lastVisible = firstVisibleItem + visibleItemCount - 1;
		if (lastVisible >= listView.getCount() - 1) {
			lastVisible = listView.getCount() - 1;
		}
		// The flag is cleared only when data with a non-empty code is on screen, so a scroll
		// before the load finishes leaves it set for a later scroll.
		if (firstLoad && visibleItemCount > 0) {
			if (adapter != null && adapter.getCount() > 0 && adapter.getBean(firstVisible).getCode() != null && !adapter.getBean(firstVisible).getCode().equals("")
					&& !adapter.getBean(firstVisible).getCode().isEmpty()) {
				// Example: firstVisibleItem 0, visibleItemCount 6 and 21 positions give
				// firstVisible 0 and lastVisible 5, so items 0 to 4 (positions 1 to 5) are loaded.
				for (int i = firstVisible; i < lastVisible; i++) {
					String imageUrl = adapter.getBean(i).getName();
					// Image views are tagged with their URL, so only rows whose view is in the
					// list are found.
					ImageView imageView = (ImageView) listView.findViewWithTag(imageUrl);

					if (imageView != null && imageUrl != null && !imageUrl.equals("") && !imageUrl.isEmpty()) {
						adapter.getHelper().display(imageUrl, imageView);
					}
				}
				firstLoad = false;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.laySoftPage01Reflesh:
			loadTypes(true);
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
