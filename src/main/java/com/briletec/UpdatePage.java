/*
 * Runs the update tab. The constructor registers the update-count receiver, builds the list,
 * starts a server load and builds the multi-select action popup, then subscribes to network and
 * download events. Loads run on UpdateListLoadThread and arrive in UpdateListHandler, which merges
 * them into updateList. The receiver and listener classes share that list, edit it and call back
 * into updateCount, showNoUpdate and loadData. A long press enters multi-select mode, where the
 * popup offers select all, update, ignore and cancel and the back key cancels; selections live in
 * the adapter class's static selectedIds.
 */
package com.briletec;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.aa.adapter.UpdateListAdapter;
import com.app.bean.ArticleBean;
import com.app.common.AppConfig;
import com.app.common.LogUploader;
import com.view.control.MyImageView;
import com.view.control.MyViewPager;
import com.aa.network.NetworkListener;
import com.aa.network.NetworkMonitor;
import com.app.service.AppDownloadManager;
import com.app.service.DownloadListener;

import java.util.ArrayList;
import java.util.List;

import wcl.com.yqshop.R;

public class UpdatePage implements View.OnClickListener, View.OnKeyListener, AbsListView.OnScrollListener, ListeningPage {
	Context context;
	public UpdateListAdapter adapter = null;
    /**
     * Owned here but edited by the listener, receiver and handler classes; the adapter is built
     * over this same list, so in-place edits show after notifyDataSetChanged.
     */
    List<ArticleBean> updateList = new ArrayList<ArticleBean>();
	ListView listView;
	LoadingIndicator loadingHelper;
	
	/**
	 * Static markers of an expanded row, cleared when multi-select mode starts.
	 */
	public static String selectedItemKey = null;
	public static View selectedItemView;
	private TextView selectAllText;
	private ImageView updateImage;
	private ImageView ignoreImage;
	private TextView cancelText;
	LinearLayout emptyLayout = null;
	private View rootView;
	PopupWindow actionPopup;

	private boolean ready;
	MyViewPager viewPager;
	AlertDialog ignoreDialog;
	private ImageView scrollTopButton;
	/**
	 * These objects only store this page; they get events only after the constructor registers
	 * them.
	 */
	private DownloadListener downloadListener = new DownloadProgressListener(this);
	private BroadcastReceiver updateReceiver = new UpdateCountReceiver(this); 
	private NetworkListener refreshListener = new EmptyRefreshListener(this);
	public UpdatePage(Context context, View rootView) {
		super();
		this.context = context;
		this.rootView = rootView;
		this.ready = true;
		// initList must run before loadData, which uses the loadingHelper created there;
		// emptyLayout is assigned only inside loadData, so the show methods work only after the
		// first load has started.
		registerUpdateReceiver();
		initList();
		loadData(true);
		// Read from a static field of ManagerTabsView, which must already be set, because later
		// handlers call setCanHoriScroll on it.
		viewPager = ManagerTabsView.managerPager;

		LayoutInflater inflater = LayoutInflater.from(context);
		View headView = inflater.inflate(R.layout.main_page05_update_headview,
				null);
		headView.findViewById(R.id.manager_headview).setOnClickListener(this);

		actionPopup = new PopupWindow(headView, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		actionPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		actionPopup.setAnimationStyle(R.style.PopupAnimation);

 
		cancelText = (TextView) headView.findViewById(R.id.main_page05_cancal);
		cancelText.setOnClickListener(this);
		selectAllText = (TextView) headView.findViewById(R.id.main_page05_all);
		selectAllText.setOnClickListener(this);
		updateImage = (ImageView) headView.findViewById(R.id.main_page05_update);
		updateImage.setOnClickListener(this);
		ignoreImage = (ImageView) headView.findViewById(R.id.main_page05_ignore);
		ignoreImage.setOnClickListener(this);
		
		((ImageView) headView.findViewById(R.id.hidden_view)).setOnClickListener(this);
		NetworkMonitor.addListener(this.refreshListener);
		AppDownloadManager.addListener(downloadListener);
		
	}

	/** Removes the listeners the constructor added; MainActivity calls it in onDestroy. */
	public void removeListeners() {
		NetworkMonitor.removeListener(refreshListener);
		AppDownloadManager.removeListener(downloadListener);
	}

	final void updateSelectAllText() {
		// Fewer selected than rows sets the select-all label and an equal count sets the cancel
		// label; a larger count leaves the text unchanged.
		if (UpdateListAdapter.selectedIds.size() < adapter.getCount()) {
			selectAllText.setText("全选");
		} else if (UpdateListAdapter.selectedIds.size() == adapter.getCount())
			selectAllText.setText("取消全选");
	}

	/**
	 * 显示没有更新的应用的提示信息
	 */
	public void showNoUpdate() {
		emptyLayout.setVisibility(View.VISIBLE);
		MyImageView iv = (MyImageView) emptyLayout.findViewById(R.id.ivRefresh);
		TextView tv = (TextView) emptyLayout.findViewById(R.id.tvRefresh);
		iv.setImageResource(R.drawable.happy);
		tv.setText(context.getString(R.string.no_update));
		emptyLayout.setOnClickListener(this);
	}

	/**
	 * 加载数据
	 * 
	 * @param show
	 *            是否显示加载的状态
	 */
	public void loadData(boolean show) {
		// Needs the loadingHelper from initList. The handler is created on the calling thread, so
		// this must run on a thread with a Looper, normally the main thread; each call starts its
		// own load thread.
		loadingHelper.setLoading(show);
		emptyLayout = (LinearLayout) rootView
				.findViewById(R.id.layManagerUpdatePage01Reflesh);
		// Each load resets the tap action to RefreshClickListener; showNoUpdate and showNoNetwork
		// replace it with this page, whose onClick reloads the same way.
		emptyLayout.setOnClickListener(new RefreshClickListener(this));

        UpdateListHandler handler = new UpdateListHandler(this);
        UpdateListLoadThread loadThread = new UpdateListLoadThread(this,handler);
        loadThread.start();
 	}

	public void showNoNetwork() {
		emptyLayout.setVisibility(View.VISIBLE);
		MyImageView iv = (MyImageView) emptyLayout.findViewById(R.id.ivRefresh);
		TextView tv = (TextView) emptyLayout.findViewById(R.id.tvRefresh);
		iv.setImageResource(R.drawable.sad);
		tv.setText(context.getString(R.string.no_network));
		emptyLayout.setOnClickListener(this);
	}

	public void showActionPopup() {
		actionPopup.showAtLocation(ManagerTabsView.rootView, Gravity.NO_GRAVITY, 0,
				AppConfig.errorCount);
		updateSelectAllText();
	}

	protected void initList() {
		// Each call makes a new adapter over updateList and adds another padding header, which
		// moves adapter rows to position 1 onward; the header is added before setAdapter, as older
		// Android versions require.
		adapter = new UpdateListAdapter(rootView, updateList);
		listView = (ListView) rootView.findViewById(R.id.manager_updata_page01_listview);
		loadingHelper = new LoadingIndicator(context, rootView.findViewById(R.id.managerUpdate01));
		scrollTopButton = (ImageView) rootView.findViewById(R.id.fab);
		scrollTopButton.setOnClickListener(this);
		LayoutInflater inflate = LayoutInflater.from(context);
		View paddingHeader = inflate.inflate(R.layout.padding_top, null);
		paddingHeader.setLayoutParams(new AbsListView.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				context.getResources().getDimensionPixelSize(R.dimen.app_list_special_divider_height)));
		listView.addHeaderView(paddingHeader);

		listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
		listView.setOnScrollListener(this);
		listView.setOnTouchListener(new ListTouchListener5(this));
		listView.setOnItemLongClickListener(new ItemLongClickListener(this));
		listView.setOnItemClickListener(new ItemClickListener(this));
		listView.setAdapter(adapter);
		
		updateCount();
	}

	void updateCount(){
		String updateCountStr = "";
		// For 0 items the badge shows no text, for 5 it shows (5) and for 150 it shows (99+), each
		// padded with spaces.
		if (updateList.size() > 99) {
			updateCountStr = " (99+) ";
		} else if (updateList.size() > 0) {
			updateCountStr = " (" + updateList.size() + ") ";
		}
		if (ManagerTabsView.updateCount != null) {
			ManagerTabsView.updateCount.setText(updateCountStr);
		}
		if (MainActivity.mainPage01Gui != null) {
			MainActivity.mainPage01Gui.refreshBadges();
		}
	}
	

	public void registerUpdateReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.i4.action.UPDATE_COUNT");

		context.registerReceiver(updateReceiver, filter);
	}

	public void unregisterUpdateReceiver() {
		// unregisterReceiver throws when the receiver is not registered, so that exception is
		// swallowed and repeat calls do no harm.
		try {
			context.unregisterReceiver(updateReceiver);
		} catch (Exception e) {

		}

	}

	protected void showIgnoreDialog() {
		// context must be an Activity for this cast to succeed.
		LayoutInflater factory = ((Activity) context).getLayoutInflater();
		View view = factory.inflate(R.layout.normal_dialog, null);
		ignoreDialog = new AlertDialog.Builder(context).create();
		ignoreDialog.setCanceledOnTouchOutside(true);
		// The dialog is shown before its window content is replaced, since AlertDialog sets up its
		// own content when shown and would cover an earlier setContentView.
		ignoreDialog.show();
		Window window = ignoreDialog.getWindow();
		window.setContentView(view);
		TextView tv = (TextView) view.findViewById(R.id.content_dialog);
		tv.setText(context.getResources().getString(
				R.string.ignore_app_prompt));

		// Cancel closes the dialog through PopupDismissListener; confirm runs
		// IgnoreConfirmListener, which ignores the selection and leaves multi-select mode.
		window.findViewById(R.id.btn_cancal_dialog).setOnClickListener(
				new PopupDismissListener(this));
		window.findViewById(R.id.btn_ok_dialog).setOnClickListener(
				new IgnoreConfirmListener(this));
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.fab: {
			// Within 30 rows of the top the list animates back; farther down, for example with
			// last visible row 120, it jumps instead.
			if (listView.getLastVisiblePosition() <= 30) { // 开始滚动
				listView.smoothScrollToPosition(0);
				
			} else { // 不滚动
				listView.setSelection(0);
				
			}
			break;
		}
		case R.id.layManagerUpdatePage01Reflesh:
			loadData(true);
			break;

 
		case R.id.main_page05_cancal:
			// Clearing the static selectedIds, the choices and the key listener together ends
			// multi-select mode, so the back key no longer reaches onKey.
			adapter.selectedIds.clear();
			viewPager.setCanHoriScroll(true);
			MainActivity.viewPager.setCanHoriScroll(true);
			listView.clearChoices();
			listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
			actionPopup.dismiss();
			listView.setOnKeyListener(null);
			adapter.notifyDataSetChanged();
			System.out.println("clearData = "+listView.getCheckedItemCount());
			break;

		case R.id.main_page05_all:// 全选
			LogUploader.recordEvent(context, 5008);
			viewPager.setCanHoriScroll(false);
			MainActivity.viewPager.setCanHoriScroll(false);
			// The selection is cleared first in both branches, so pressing while the label reads
			// cancel deselects everything; the label is compared with the select_all resource
			// text.
			adapter.selectedIds.clear();
			if (selectAllText.getText().equals(
					context.getResources().getString(R.string.select_all))) {
				selectAllText.setText(context.getResources().getString(
						R.string.select_all_cancel));
				// Adds every row's hint by reading updateList at i - 1, which relies on the
				// adapter count matching the updateList it wraps.
				for (int i = 1; i <= adapter.getCount(); i++) {
					ArticleBean item = updateList.get(i - 1);
					adapter.selectedIds.add(item.getHint());
				}
			} else {
				listView.clearChoices();
				selectAllText.setText(context.getResources().getString(
						R.string.select_all));
			}
			adapter.notifyDataSetChanged();
			break;

		case R.id.main_page05_update:
			if (adapter.selectedIds.size() > 0) {
				
				// Downloads the selected items and leaves multi-select mode; with nothing selected,
				// only a toast is shown.
				adapter.downloadSelected();
				actionPopup.dismiss();
				listView.clearChoices();
				listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
				viewPager.setCanHoriScroll(true);
				MainActivity.viewPager.setCanHoriScroll(true);
			} else
				Toast.makeText(
						context,
						context.getResources().getString(
								R.string.select_update_app), Toast.LENGTH_SHORT)
						.show();
			break;

		case R.id.main_page05_ignore:
			// The ignore dialog opens only when at least one row is selected.
			if (adapter.selectedIds.size() > 0) {
				showIgnoreDialog();
			} else
				Toast.makeText(
						context,
						context.getResources().getString(
								R.string.select_ignore_app), Toast.LENGTH_SHORT)
						.show();
			break;

		default:
			break;
		}

	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Attached only during multi-select mode; back runs the cancel button's handler and is
		// consumed, so it does not leave the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancelText.performClick();
			return true;
		}
		return false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// firstVisibleItem counts the padding header, so the button appears as soon as the header
		// scrolls out of view.
		if(firstVisibleItem>0)
			scrollTopButton.setVisibility(View.VISIBLE);
		else scrollTopButton.setVisibility(View.GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}



}
