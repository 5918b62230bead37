/*
 * Drives the home tab. A list with two header rows is bound to appList, and the floating header
 * moves as the list scrolls. Loading runs as a chain: loadHomeData starts the ad request,
 * RemdLoadCallback fills recommendList and requests page 0, and AppListLoadCallback fills appList
 * and attaches paging. Later pages come through loadRecommend and MoreAppsLoadCallback. The data
 * lists are shared by reference with the adapter and callbacks, so they are changed in place,
 * never reassigned. The header's top margin stays within [-headerTopLimit, 0] and settles when
 * scrolling goes idle.
 */
package com.briletec;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aa.adapter.AppListAdapter;
import com.app.bean.ArticleBean;
import com.app.bean.NotificationConfig;
import com.app.common.AppConfig;
import com.app.common.AppHelper;
import com.app.common.BackgroundTask;
import com.app.common.NameValuePair;
import com.app.common.UrlBuilder;
import com.view.control.LoadingMoreListView;
import com.view.control.MyViewPager;
import com.aa.network.NetworkListener;
import com.aa.network.NetworkMonitor;
import com.app.service.AppDownloadManager;
import com.app.service.DownloadListener;
import com.tendcloud.tenddata.TCAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import wcl.com.yqshop.R;

public class MainPageController implements View.OnClickListener, AbsListView.OnScrollListener, ListeningPage {

	Activity activity;
	private View rootView;

	// 适配器
	public AppListAdapter appAdapter = null;

	// 数据集合
	List recommendList = new ArrayList();
	/**
	 * This same instance is handed to AppListAdapter, so every loader must update it in place.
	 */
	List appList = new ArrayList();
	/**
	 * Handed to LogoViewPageFragment on a logo click, but only once it holds at least 3 items.
	 */
	List foundList = new ArrayList();
	List firstAppList = new ArrayList();

	/**
	 * Page index for the next getRemd request: LastItemLoadListener writes it and loadRecommend
	 * reads it.
	 */
	int pageNumber = 0;

	/**
	 * Null until the first page loads successfully; HeaderTouchListener reads its pager.
	 */
	HomeBanner recommendSection = null;
	LoadingIndicator loadingIndicator;
	LinearLayout navigationLayout;
	ImageView logoImage;

	public LoadingMoreListView listView;
	private LayoutInflater inflater;
	private ImageView fabButton;
	View headerView;
	RelativeLayout headerLayout;
	private RelativeLayout secondaryHeaderLayout;
	View homeArea;

	private ImageView downloadImage;
	private ImageView downloadRemindBadge, headerDownloadBadge;

	View refreshView;
	private View loadingBar;

	// view pager
	MyViewPager mainViewPager;

	/**
	 * Monitor used by resumeLoading's notify; paused is the flag that goes with it.
	 */
	byte[] lock = {0};

	boolean paused = false;

	/**
	 * Gates loadRecommend: showLoadingState clears it and a successful first page sets it again.
	 */
	boolean canLoadMore = true;

	private boolean firstScroll;

	/**
	 * When true, updateNoticeNotification cancels the update notification instead of showing it.
	 */
	public static boolean noticeSuppressed = false;

	private static final int NOTIFY_ID = 123125;

	int touchDownX = 0;
	int touchDownY = 0;

	/**
	 * Duration handed to TopMarginAnimator for header slides.
	 */
	final int animationDuration = 100;

	/**
	 * Static, so it can be reached without a controller; each construction reassigns it.
	 */
	public static TextView noticeText;

	/**
	 * Order matters: initViews must run before loadHomeData, because the load touches refreshView
	 * and loadingIndicator.
	 */
	public MainPageController(Activity activity, View v) {
		this.activity = activity;
		this.rootView = v;
		this.firstScroll = true;
		initViews();
		loadHomeData(true);

		// Field initializers run before this body, so the thread and both listeners already exist
		// here. A Thread can be started only once, so the thread starts once per controller.
		scrollThread.start();

		// Registered through static methods, so removeListeners must run to drop them.
		AppDownloadManager.addListener(downloadListener);

		NetworkMonitor.addListener(networkListener);

		noticeText = (TextView) rootView.findViewById(R.id.txt_notice);

		noticeText.setOnClickListener(new AccessibilitySettingsClickListener(
				this, activity));

		activity.getSharedPreferences("SETTING", Context.MODE_PRIVATE);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// With logging off, the notice is pinned to the parent's bottom and lifted by the
		// navigation bar height.
		if (!AppConfig.loggingEnabled) {
			int navigationHeight = AppHelper.getNavigationBarHeight(activity);
			layoutParams.bottomMargin = navigationHeight;
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			noticeText.setLayoutParams(layoutParams);
		}

		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				"accessCout", Context.MODE_PRIVATE);
		int firstAccessCout = sharedPreferences.getInt("accessCout", 0);
		// Below Jelly Bean, with the accessibility service not running, that service component is
		// disabled without killing the app and the notice is hidden. Otherwise the notice is
		// hidden only while the accessCout counter is 0, which then becomes 1.
		if (AppHelper.isAccessibilityServiceRunning(activity) == false
				&& Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			activity.getPackageManager().setComponentEnabledSetting(
					new ComponentName(activity.getPackageName(),
							"com.aa.service.MyAccessibilityService"),
					PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
					PackageManager.DONT_KILL_APP);
			noticeText.setVisibility(View.GONE);
		} else {
			if (firstAccessCout == 0) {
				noticeText.setVisibility(View.GONE);
				firstAccessCout = firstAccessCout + 1;
				sharedPreferences.edit()
						.putInt("accessCout", firstAccessCout).commit();
			}
		}
	}

	/** Removes the listeners the constructor added; MainActivity calls it in onDestroy. */
	public void removeListeners() {
		AppDownloadManager.removeListener(downloadListener);
		NetworkMonitor.removeListener(networkListener);
	}

	/**
	 * Maps alpha from 0..1 to the drawable's 0..255 range; for example, 0.5 gives
	 * Math.round(127.5) = 128. Views without a background are left unchanged.
	 */
	void setViewAlpha(float alpha, View view) {
		if (view != null) {
			Drawable tempDrawable = view.getBackground();
			if (tempDrawable != null) {
				tempDrawable.setAlpha(Math.round(255 * alpha));
			}
		}
	}

	/**
	 * Clamps the offset into [-headerTopLimit, 0] before starting TopMarginAnimator. For example,
	 * with a limit of 120, -200 becomes -120 and 30 becomes 0. It does nothing while headerLayout
	 * is null.
	 */
	private void animateHeaderOffset(int offset, long duration) {
		if (headerLayout != null) {
			if (offset < -headerTopLimit) {
				offset = -headerTopLimit;
			} else if (offset > 0) {
				offset = 0;
			}
			if (offset == 0) {
				mainViewPager.setCanHoriScroll(true);
			} else {
				mainViewPager.setCanHoriScroll(true);
			}
			TopMarginAnimator animator = new TopMarginAnimator(this, offset, duration);
			animator.start();
		}
	}

	/**
	 * Acts only when clickRefush is true. It shows the refresh view, blocks paging and hides the
	 * navigation strip. If appList is empty, it fills the list with 10 blank ArticleBean rows,
	 * which AppListLoadCallback later overwrites by index.
	 */
	void showLoadingState(boolean clickRefush) {
		if (clickRefush) {
			refreshView.setVisibility(View.VISIBLE);
			canLoadMore = false;
			navigationLayout.setVisibility(View.INVISIBLE);
			if (appList.size() <= 0) {
				List list = new ArrayList();
				for (int i = 0; i < 10; i++) {
					ArticleBean bean = new ArticleBean();
					list.add(bean);
				}
				appList.addAll(list);
			}
			if (appAdapter != null) {
				listView.setFooterVisible(false);
				appAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Binds views from rootView and from the activity layout, which holds the view pager and both
	 * floating headers. It adds the top header and then the navigation strip, giving the list the
	 * two header rows onScroll subtracts, and ends in the loading state.
	 */
	private void initViews() {
		loadingBar = rootView.findViewById(R.id.layReflashPage01Bar);
		loadingIndicator = new LoadingIndicator(activity, rootView);
		refreshView = rootView.findViewById(R.id.mainPage01Reflesh);
		refreshView.setVisibility(View.GONE);
		refreshView.setOnClickListener(this);

		fabButton = (ImageView) rootView.findViewById(R.id.fab);
		fabButton.setOnClickListener(this);
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listView = (LoadingMoreListView) rootView
				.findViewById(R.id.mainListView);
		mainViewPager = (MyViewPager) activity
				.findViewById(R.id.mainViewPager);
		// The adapter receives appList itself, which is why the callbacks mutate that list rather
		// than replace it.
		appAdapter = new AppListAdapter(activity, appList);
		appAdapter.setDisplayMode(1);

		headerView = inflater
				.inflate(R.layout.main_header_02, null, true);
		// Setting a null listener still marks the view clickable, so taps on the header's empty
		// areas stop there.
		headerView.setOnClickListener(null);
		listView.addHeaderView(headerView);

		logoImage = (ImageView) headerView.findViewById(R.id.logo);
		logoImage.setOnClickListener(this);
		headerView.findViewById(R.id.laySoft).setOnClickListener(this);
		headerView.findViewById(R.id.layGame).setOnClickListener(this);
		headerView.findViewById(R.id.laySeminar).setOnClickListener(this);
		headerView.findViewById(R.id.layDownload).setOnClickListener(this);
		headerView.findViewById(R.id.txtSearch).setOnClickListener(this);
		headerView.findViewById(R.id.ivSearch).setOnClickListener(this);
		headerView.findViewById(R.id.ivMore).setOnClickListener(this);

		listView.setAdapter(appAdapter);
		listView.setOnScrollListener(this);
		listView.setFooterVisible(false);

		downloadImage = (ImageView) headerView
				.findViewById(R.id.layDownload_image);
		headerLayout = (RelativeLayout) activity
				.findViewById(R.id.mainHeader);
		headerLayout.setOnClickListener(null);
		homeArea = headerLayout.findViewById(R.id.ivHomeErea);
		downloadRemindBadge = (ImageView) headerLayout
				.findViewById(R.id.ivDownloadErea1);
		secondaryHeaderLayout = (RelativeLayout) activity
				.findViewById(R.id.mainHeader2);
		secondaryHeaderLayout.setOnClickListener(null);
		// Both floating headers contain a view with this id, so each is looked up inside its own
		// layout.
		headerDownloadBadge = (ImageView) secondaryHeaderLayout
				.findViewById(R.id.ivDownloadErea1);
		refreshBadges();

		View parent = (View) headerLayout.getParent();
		parent.getViewTreeObserver().addOnPreDrawListener(
				new HeaderPreDrawListener(this));
		listView.setOnTouchListener(new ListTouchListener3(this));
		listView.setOnItemClickListener(new SoftItemClickListener(this));
		navigationLayout = (LinearLayout) inflater.inflate(
				R.layout.home_navigation_item, null);
		int navigationHeight = activity.getResources()
				.getDimensionPixelSize(R.dimen.home_navigation_height);
		android.widget.AbsListView.LayoutParams params;
		params = new android.widget.AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, navigationHeight);
		navigationLayout.setLayoutParams(params);
		listView.addHeaderView(navigationLayout);
		// These views are found through listView, so they must sit in one of the headers just
		// added. They stay invisible until the first page loads.
		listView.findViewById(R.id.item_divier).setVisibility(View.INVISIBLE);
		listView.findViewById(R.id.nav_item_line).setVisibility(View.INVISIBLE);
		// The placeholder rows are in place before any data arrives.
		showLoadingState(true);

	}

	/**
	 * Fetches the must-have list for the current screen type and size; ListDataCallback receives
	 * the result. loadTodayApps does the same for today's list through FoundDataCallback.
	 */
	private void loadMustApps() {
		BackgroundTask task = new BackgroundTask(activity, false);
		task.setCallback(new ListDataCallback(this, task));
		String url = "http://apps.example/online/getMustApp.go?screentype="
				+ AppConfig.screenType + "&screensize=" + AppConfig.screenSize;
		task.execute(url);
	}

	private void loadTodayApps() {
		BackgroundTask task = new BackgroundTask(activity);
		task.setCallback(new FoundDataCallback(this, task));
		String url = "http://apps.example/online/getTodayApp.go?screentype="
				+ AppConfig.screenType + "&screensize=" + AppConfig.screenSize;
		task.execute(url);
	}

	/**
	 * Requests page pageNumber of getRemd only while canLoadMore is set, showing the footer first
	 * as the loading row. A call made while a request is pending starts another task.
	 */
	final void loadRecommend() {
		if (canLoadMore) {
			listView.setFooterVisible(true);
			BackgroundTask task = new BackgroundTask(activity, false);
			task.setCallback(new MoreAppsLoadCallback(this, task));
			String url = AppConfig.baseUrl + "online/getRemd.go";
			url = UrlBuilder.buildUrl(url, buildRequestParams(pageNumber));
			task.execute(url);
		}
	}

	boolean trackScroll = false;
	/**
	 * Bound for the header margin. setHeaderTopMargin divides by it, so it must be positive for
	 * the alpha to fall in 0..1.
	 */
	int headerTopLimit;
	int listHeaderHeight;
	int touchUpX;
	int touchUpY;
	/**
	 * Factor applied to the list header's scroll offset; 1.0 moves the floating header pixel for
	 * pixel.
	 */
	float scrollScale = 1.0f;
	/**
	 * Last state from onScrollStateChanged; scroll-driven header moves apply only while it is not
	 * idle.
	 */
	int scrollState = 0;
	boolean headerMeasured = false;
	/**
	 * Set by collapseHeader so scroll-driven margins are ignored until the next idle state clears
	 * it.
	 */
	private boolean headerLocked = false;

	float dragStartY;

	private int firstVisible;
	/**
	 * Exclusive end of the visible rows as an appList index, computed in onScroll.
	 */
	int lastVisible;

	Handler uiHandler = new PagerHandler(this);

	Thread scrollThread = new AutoScrollThread(this);

	private DownloadListener downloadListener = new MainDownloadListener(
			this);

	private NetworkListener networkListener = new RefreshCallback(this);

	/**
	 * Locks the header against scroll updates. If the floating header's bottom is above the list
	 * header's bottom plus one divider, it slides the header down and posts a scroll placing
	 * position 1 just below it.
	 */
	private void collapseHeader() {
		headerLocked = true;
		int offset = headerLayout.getBottom();
		int threshold = headerView.getBottom() + listView.getDividerHeight();
		if (offset < threshold) {
			animateHeaderOffset(0, animationDuration);
			int dividerHeight = listView.getDividerHeight();
			SmoothScrollTask task = new SmoothScrollTask(this, dividerHeight);
			listView.post(task);
			mainViewPager.setCanHoriScroll(true);
		}
	}

	/**
	 * Runs when scrolling goes idle. Take b as the list header's bottom and o as the floating
	 * header's bottom. If o < b/2 the list scrolls to the top; if o is from b/2 up to b plus the
	 * divider, the header slides down and position 1 is scrolled under it; a larger o changes
	 * nothing. For example, b=200 with o=90 scrolls to the top, and o=150 slides the header.
	 */
	private void settleHeader() {
		// When the first visible position exceeds the child count, the list is far down, and only
		// horizontal paging is allowed.
		if (listView.getFirstVisiblePosition() > listView.getChildCount()) {
			mainViewPager.setCanHoriScroll(true);
			return;
		}
		int offset = headerLayout.getBottom();
		int threshold = headerView.getBottom() + listView.getDividerHeight();
		if (offset < headerView.getBottom() / 2) {
			listView.post(new ScrollToTopTask(this));
			adjustHeaderMargins();
		} else if (offset < threshold && offset >= headerView.getBottom() / 2) {
			animateHeaderOffset(0, animationDuration);
			int dividerHeight = listView.getDividerHeight();
			ScrollTask task = new ScrollTask(this, dividerHeight);
			listView.post(task);
			mainViewPager.setCanHoriScroll(true);
			adjustHeaderMargins();
		} else {
			mainViewPager.setCanHoriScroll(true);
			adjustHeaderMargins();
		}
	}

	/**
	 * Shared by the ad request and every list page; page 0 is the first page.
	 */
	protected ArrayList buildRequestParams(int pageNum) {

		ArrayList result = new ArrayList();
		result.add(new NameValuePair("type", "home"));
		result.add(new NameValuePair("page", pageNum + ""));
		return result;
	}

	/**
	 * All three refreshes read the same sources: the update-count text and the download task
	 * count.
	 */
	public void refreshBadges() {
		updateDownloadBadge();
		updateHeaderBadge();
		updateNoticeNotification();
	}

	/**
	 * Applies only when animate is true and the header is not locked. The margin is clamped, then
	 * the home area's alpha follows it: with a limit of 120, -60 gives 0.5, 0 gives 1 and -120
	 * gives 0.
	 */
	public void setHeaderTopMargin(int margin, boolean animate) {
		if (headerLayout != null && animate && !headerLocked) {
			headerLayout.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerLayout
					.getLayoutParams();
			if (margin < -headerTopLimit) {
				margin = -headerTopLimit;
			} else if (margin > 0) {
				margin = 0;
			}
			if (margin == 0) {
				mainViewPager.setCanHoriScroll(true);
			} else {
				mainViewPager.setCanHoriScroll(true);
			}
			params.topMargin = margin;
			headerLayout.setLayoutParams(params);
			float alpha = (float) (headerTopLimit + margin)
					/ (float) headerTopLimit;
			setViewAlpha(alpha, homeArea);
		}
	}

	/**
	 * Starts three tasks: must-have apps, today's apps and the ads, which chain to page 0.
	 * clickRefush goes to the ad task, the indicator and the callback. True hides the refresh view
	 * and false shows it.
	 */
	public void loadHomeData(boolean clickRefush) {
		loadMustApps();
		loadTodayApps();
		BackgroundTask task = new BackgroundTask(activity, clickRefush);
		refreshView.setVisibility(clickRefush ? View.GONE : View.VISIBLE);

		// 顶部进度条
		loadingIndicator.setLoading(clickRefush);

		task.setCallback(new RemdLoadCallback(this, clickRefush));
		String url = UrlBuilder.buildUrl(AppConfig.baseUrl + "online/getAdinfos.go",
				buildRequestParams(0));
		task.execute(url);
	}

	/**
	 * The badge shows when countTasksByStatus(0, 4) is positive or the update text is non-empty. A
	 * null count view counts as no updates.
	 */
	void updateDownloadBadge() {
		TextView updateCount = ManagerTabsView.updateCount;
		boolean hasUpdates = updateCount != null
				&& !"".equals(updateCount.getText().toString());
		int taskCount = AppDownloadManager.countTasksByStatus(0, 4);
		if (taskCount > 0 || hasUpdates) {
			downloadRemindBadge.setVisibility(View.VISIBLE);
			downloadImage.setImageResource(R.drawable.ic_download_remind);
		} else {
			downloadImage.setImageResource(R.drawable.ic_download);
			downloadRemindBadge.setVisibility(View.GONE);
		}
	}

	/**
	 * The header is collapsed before switching, so its lock holds until the next idle scroll.
	 */
	protected void selectTab(int index) {
		MyViewPager pager = (MyViewPager) activity
				.findViewById(R.id.mainViewPager);
		collapseHeader();
		pager.setCurrentItem(index);
	}

	/**
	 * Shows the notification only with updates, no suppression and ISNOTICEUPDATE true (the
	 * default); otherwise it cancels it. NOTIFY_ID serves as both notification id and request
	 * code, and FLAG_UPDATE_CURRENT refreshes the extras, so repeated calls keep one notification.
	 */
	public void updateNoticeNotification() {
		TextView updateCount = ManagerTabsView.updateCount;
		SharedPreferences settings = activity.getSharedPreferences("SETTING",
				Context.MODE_PRIVATE);
		boolean hasUpdates = updateCount != null
				&& !"".equals(updateCount.getText().toString());
		if (hasUpdates && !noticeSuppressed
				&& settings.getBoolean("ISNOTICEUPDATE", true)) {
			NotificationConfig config = new NotificationConfig();
			config.setNotificationId(NOTIFY_ID);
			config.setActivityClass(MainActivity.class);
			config.setText("UU君检测到有应用更新");
			config.setTitle(updateCount.getText().toString() + "款应用有更新啦！");
			config.setSmallIcon(R.drawable.icon_i4_update);
			config.setTicker("");
			Intent intent = new Intent(activity, MainActivity.class);
			intent.putExtra("isUpdateSoft", true);
			PendingIntent pending = PendingIntent.getActivity(
					activity, NOTIFY_ID, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			AppHelper.showNotification(activity, config, pending);
		} else {
			NotificationManager nm = (NotificationManager) activity
					.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.cancel(NOTIFY_ID);
		}
	}

	/**
	 * Position 0 is the top header, so the button appears once the list has scrolled past it.
	 */
	protected void setFabVisible(int firstVisibleItem) {
		if (firstVisibleItem > 0) {
			fabButton.setVisibility(View.VISIBLE);
		} else {
			fabButton.setVisibility(View.GONE);
		}
	}

	void updateHeaderBadge() {
		TextView updateCount = ManagerTabsView.updateCount;
		boolean hasUpdates = updateCount != null
				&& !"".equals(updateCount.getText().toString());
		int taskCount = AppDownloadManager.countTasksByStatus(0, 4);
		if (taskCount > 0 || hasUpdates) {
			headerDownloadBadge.setVisibility(View.VISIBLE);
		} else {
			headerDownloadBadge.setVisibility(View.GONE);
		}
	}

	protected void pauseLoading() {
		paused = true;
	}

	/**
	 * notify must be called while holding lock's monitor, and it wakes at most one waiting thread.
	 */
	protected void resumeLoading() {
		paused = false;
		synchronized (lock) {
			lock.notify();
		}
	}

	protected boolean isScrollIdle() {
		return (scrollState == SCROLL_STATE_IDLE);
	}

	/**
	 * Places the loading bar and refresh view just below the header by setting both top margins to
	 * main_header_height.
	 */
	public void adjustHeaderMargins() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) loadingBar
				.getLayoutParams();
		params.topMargin = activity.getResources().getDimensionPixelSize(
				R.dimen.main_header_height);
		loadingBar.setLayoutParams(params);

		params = (RelativeLayout.LayoutParams) refreshView.getLayoutParams();
		params.topMargin = activity.getResources().getDimensionPixelSize(
				R.dimen.main_header_height);
		refreshView.setLayoutParams(params);

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Search clicks in the list header are forwarded to the search view in the floating
		// header.
		View searchView = headerLayout.findViewById(R.id.ivSearch);

		switch (v.getId()) {
		case R.id.mainPage01Reflesh:
			loadHomeData(true);
			break;
		case R.id.layDownload:
			selectTab(4);
			downloadImage.setImageResource(R.drawable.ic_download);
			break;
		case R.id.laySeminar:
			selectTab(3);
			break;
		case R.id.layGame:
			selectTab(2);
			break;
		case R.id.logo:
			TCAgent.onEvent(activity, "U荐图标");
			// The event is logged before the 1000 throttle check, so throttled taps are still
			// counted.
			if (!AppHelper.isClickAllowed(1000)) {
				return;
			}
			if (foundList != null && foundList.size() >= 3) {
				logoImage.setImageResource(R.drawable.found_click);
				Intent intent = new Intent(activity, LogoViewPageFragment.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("appFoundDatas",
						(Serializable) foundList);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
			break;
		case R.id.laySoft:
			selectTab(1);
			break;
		case R.id.ivMore:
			headerLayout.findViewById(R.id.ivMore).performClick();
			break;
		case R.id.ivSearch:
			searchView.performClick();
			break;
		case R.id.txtSearch:
			searchView.performClick();
			break;
		case R.id.fab:
			// Scrolls smoothly when the last visible position is at most 30, otherwise jumps
			// directly; then the floating header slides fully up.
			if (listView.getLastVisiblePosition() <= 30) {
				listView.smoothScrollToPosition(0);
			} else {
				listView.setSelection(0);
			}
			animateHeaderOffset(-headerTopLimit, animationDuration);
			break;
		default:
			break;
		}
	}

	/**
	 * Tracks the header and converts list positions to appList indexes by removing the two header
	 * rows. On the first scroll with real data, it also loads the visible icons.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		setFabVisible(firstVisibleItem);
		int first = headerView.getTop();
		// offset is the list header's top once it has scrolled above the list, else 0.
		int offset = first < 0 ? first : 0;
		// Past the header rows the margin is 0. Otherwise it is -(offset*scrollScale +
		// headerTopLimit): with a limit of 120 and a header top of -50, that gives -70, and at top
		// 0 it gives -120.
		if (firstVisibleItem > listView.getHeaderViewsCount()) {
			setHeaderTopMargin(0, trackScroll && scrollState != SCROLL_STATE_IDLE);
		} else {
			int topMargin = -((int) (offset * scrollScale) + headerTopLimit);
			setHeaderTopMargin(topMargin, trackScroll && scrollState != SCROLL_STATE_IDLE);
		}

		// 列表顶部有两个头部视图
		firstVisible = firstVisibleItem - 2;
		if (firstVisible < 0) {
			firstVisible = 0;
		}
		// For example, firstVisibleItem 3 with 5 visible gives firstVisible 1 and lastVisible 6.
		lastVisible = firstVisibleItem + visibleItemCount - 2;

		// Capped at getCount() - 3; for example, a count of 15 caps it at 12.
		if (lastVisible >= listView.getCount() - 3) {
			lastVisible = listView.getCount() - 3;
		}
		// firstScroll stays true, and each scroll retries, until the first visible row has a
		// non-empty code.
		if (firstScroll && visibleItemCount > 0) {
			if (appAdapter.getAppAt(firstVisible).getCode() != null
					&& !appAdapter.getAppAt(firstVisible).getCode().equals("")
					&& !appAdapter.getAppAt(firstVisible).getCode().isEmpty()) {
				// 加载首屏可见项的图片
				for (int i = firstVisible; i < lastVisible; i++) {
					// Only rows whose icon view, tagged with the row's hint, is currently on
					// screen get an image.
					ImageView iconView = (ImageView) listView
							.findViewWithTag(appAdapter.getAppAt(i).getHint());
					String url = appAdapter.getAppAt(i).getName();
					if (iconView != null && url != null && !url.equals("")
							&& !url.isEmpty()) {
						appAdapter.getImageLoader().display(url, iconView);
					}
				}
				firstScroll = false;
			}
		}

		// Forwarded to the list's own handlers here and in onScrollStateChanged, so its handling
		// still sees every event.
		listView.onScroll(view, firstVisibleItem, visibleItemCount,
				totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		listView.onScrollStateChanged(view, scrollState);
		this.scrollState = scrollState;
		// Idle unlocks the header before settling it, so a lock from collapseHeader lasts until
		// the next scroll ends.
		if (scrollState == SCROLL_STATE_IDLE) {
			headerLocked = false;
			settleHeader();
		}
	}

}
