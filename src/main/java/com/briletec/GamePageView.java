/*
 * Drives the game list page. On creation it binds views inside the given root view, starts a load
 * of the first page and registers a network listener that reloads while the list is empty. Loads
 * run in a BackgroundTask whose TypeListCallback fills games and refreshes the adapter. The
 * refresh layout reloads on click, the floating button returns to the top, and scrolling shows or
 * hides that button and loads icons for visible rows on the first scroll that has data.
 */
package com.briletec;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.common.AppConfig;
import com.app.common.BackgroundTask;
import com.app.common.NameValuePair;
import com.app.common.UrlBuilder;
import com.aa.adapter.SoftwareListAdapter;
import com.view.control.MyImageView;
import com.aa.network.NetworkListener;
import com.aa.network.NetworkMonitor;

import java.util.ArrayList;
import java.util.List;

import wcl.com.yqshop.R;

/**
 * 游戏
 */
public class GamePageView implements View.OnClickListener, AbsListView.OnScrollListener,
		android.widget.AdapterView.OnItemClickListener, ListeningPage {
	SoftwareListAdapter listAdapter;
	private ImageView fab;
	/**
	 * Shared with TypeListCallback and GameRefreshCallback, which fill it and check it for
	 * emptiness.
	 */
	List games = new ArrayList();
	LinearLayout refreshLayout = null;

	TextView refreshText; 
	ListView listView;
	MyImageView refreshIcon;
	LoadingIndicator pageLoader;

	/**
	 * True until icons for the visible rows have been passed to the image loader once.
	 */
	private boolean firstLoad;
	private int firstVisible, lastVisible;
	private View rootView;

	Context context;

	public GamePageView(Context context, View rootView) {
		this.context = context;
		this.rootView = rootView;
		// Set before initViews and loadGames so the first onScroll with data can load icons.
		firstLoad = true;

		initViews();
		loadGames(true);
		// The monitor keeps this page's callback until removeListeners is called.
		NetworkMonitor.addListener(refreshListener);
	}

	/** Removes the listeners the constructor added; MainActivity calls it in onDestroy. */
	public void removeListeners() {
		NetworkMonitor.removeListener(refreshListener);
	}

	protected ArrayList buildRequestParams(int startPage) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("type", "game"));
		// Page numbers are sent as text, e.g. startPage 0 becomes "0".
		params.add(new NameValuePair("page", startPage + ""));
		return params;
	}

	void initViews() {
		fab = (ImageView) rootView.findViewById(R.id.fab);
		fab.setOnClickListener(this);
 
		refreshText = (TextView) rootView.findViewById(R.id.tvRefresh);
		refreshIcon = (MyImageView) rootView.findViewById(R.id.ivRefresh);

		pageLoader = new LoadingIndicator(context, rootView);

		refreshLayout = (LinearLayout) rootView
				.findViewById(R.id.layGamePage01Reflesh);
		refreshLayout.setOnClickListener(this);

		listView = (ListView) rootView.findViewById(R.id.Game_page01_listView);
		View padding = LayoutInflater.from(context).inflate(
				R.layout.padding_top, null);
		// The header row's height is the list divider height, which offsets the first row; it also
		// shifts list positions by one, which onScroll undoes.
		padding.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, context.getResources()
				.getDimensionPixelSize(R.dimen.app_list_divider_height)));
		listView.addHeaderView(padding);

		listAdapter = new SoftwareListAdapter(context, games);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnTouchListener(new ListTouchListener(this));

	}

	public void loadGames(boolean isRefresh) {

		BackgroundTask backgroundTask = new BackgroundTask(context, false);
		// isRefresh goes to both the loader and the callback; the request always asks for page 0.
		pageLoader.setLoading(isRefresh);

		backgroundTask.setCallback(new TypeListCallback(this, backgroundTask,
				isRefresh));
		backgroundTask.execute(UrlBuilder.buildUrl(AppConfig.baseUrl
				+ "online/typeList.go", buildRequestParams(0)));
	}

	/**
	 * Field initializers run before the constructor body, so this listener exists when the
	 * constructor registers it.
	 */
	private NetworkListener refreshListener = new GameRefreshCallback(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layGamePage01Reflesh:
			loadGames(true);
			break;
		case R.id.fab:
			// Near the top (last visible row 30 or less) the list scrolls smoothly; farther down
			// it jumps to row 0 at once.
			if (this.listView.getLastVisiblePosition() <= 30) {
				listView.smoothScrollToPosition(0);
			} else {
				listView.setSelection(0);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The button shows only once the header row has scrolled past.
		if (firstVisibleItem > 0) {
			fab.setVisibility(View.VISIBLE);
		} else {
			fab.setVisibility(View.GONE);
		}
		// firstVisible is an adapter index: the header takes list position 0, so first position 5
		// gives adapter row 4, and position 0 gives 0.
		if (firstVisibleItem - 1 < 0) {
			this.firstVisible = 0;
		} else {
			this.firstVisible = firstVisibleItem - 1;
		}
		// lastVisible is capped at the list count minus one: with 20 list rows and 8 visible from
		// position 15 it becomes 19.
		if (firstVisibleItem + visibleItemCount - 1 >= this.listView.getCount() - 1) {
			this.lastVisible = (-1 + this.listView.getCount());
		} else {
			this.lastVisible = (firstVisibleItem + visibleItemCount - 1);
		}

		if ((this.firstLoad) && (visibleItemCount > 0)
				&& (listAdapter != null) && (listAdapter.getCount() > 0)) {
			// Icon loading waits until the first visible entry has a non-empty code; until then
			// firstLoad stays true and a later scroll tries again.
			if (listAdapter.getSoftware(firstVisible).getCode() == null
					|| listAdapter.getSoftware(firstVisible).getCode()
							.equals("")
					|| listAdapter.getSoftware(firstVisible).getCode()
							.isEmpty()) {
				return;
			}
			int i = firstVisible;
			// Rows from firstVisible up to but not including lastVisible are loaded; each row's
			// ImageView is found by a tag equal to the software name.
			while (i < lastVisible) {
				String key = listAdapter.getSoftware(i).getName();
				ImageView imageView = (ImageView) this.listView.findViewWithTag(key);
				if ((imageView != null) && (key != null)
						&& (!key.equals(""))
						&& (!key.isEmpty())) {
					listAdapter.getImageLoader().display(key, imageView);
				}
				i++;
			}
			this.firstLoad = false;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		 
	}
}
