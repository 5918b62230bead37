/*
 * Drives a list of pending app updates around a ListView, a shared updateList and a selection
 * popup, without being an Android Fragment itself. The constructor registers the count broadcast
 * receiver, binds the list in initList, starts loadUpdates, which fills updateList from a
 * background thread through UpdateListHandler2, builds the popup and adds the download listener.
 * The adapter is built on the same updateList; the receiver and download listener change it and
 * then call back into updateBadgeCount and showEmptyState. Multi-select state lives in the static
 * UpdateHistoryAdapter.selectedIds, and while selecting, horizontal paging of both
 * MainActivity.viewPager and the manager pager is switched off.
 */
package com.briletec;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.aa.adapter.UpdateHistoryAdapter;
import com.app.bean.ArticleBean;
import com.app.common.AppConfig;
import com.app.common.LogUploader;
import com.view.control.MyImageView;
import com.view.control.MyViewPager;
import com.app.service.AppDownloadManager;
import com.app.service.DownloadListener;

import java.util.ArrayList;
import java.util.List;

import wcl.com.yqshop.R;

public class UpdateManagerFragment implements View.OnClickListener,View.OnKeyListener,AbsListView.OnScrollListener, ListeningPage {

	
	
	public UpdateHistoryAdapter adapter = null;

	/**
	 * Raw list of ArticleBean items shared by reference with the adapter; the load handler, the
	 * broadcast receiver and the download listener all change it, and then notify the adapter.
	 */
	List updateList = new ArrayList();
	MyViewPager viewPager;

	PopupWindow popupWindow;
	private TextView cancelView, selectAllView;
	private ImageView updateView,ignoreView;
	ListView listView;
	Context context;
	LinearLayout emptyLayout = null;
	AlertDialog confirmDialog;

	/**
	 * clickedView and selectedKey are static, so every instance shares them; a long press clears
	 * both.
	 */
	public static View clickedView;

	public static String selectedKey = null;

	private View rootView;
	
	/**
	 * Field initializers, including updateReceiver and downloadListener declared further down, run
	 * before this body, so both are non-null when registered here.
	 */
	public UpdateManagerFragment(Context context,View rootView) {
		this.rootView=rootView;
		this.context=context;
		firstLoad=true;
		registerUpdateReceiver();
		// initList runs before loadUpdates so the adapter already exists when the result arrives,
		// and the handler then only notifies it.
		initList();
		// The load runs asynchronously; updateList is filled later through the handler, after
		// loadUpdates has assigned emptyLayout.
		loadUpdates(true);
		viewPager = ManagerTabsView.managerPager;
		View menuView = LayoutInflater.from(context).inflate(R.layout.main_page05_ignore_headview, null);
		// The popup holds the cancel, select-all, update and ignore actions, each routed to this
		// class's onClick.
		popupWindow = new PopupWindow(menuView, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		cancelView = (TextView) menuView.findViewById(R.id.main_page05_cancal);
		cancelView.setOnClickListener(this);
		selectAllView = (TextView) menuView.findViewById(R.id.main_page05_all);
		selectAllView.setOnClickListener(this);
		updateView = (ImageView) menuView.findViewById(R.id.main_page05_update);
		updateView.setOnClickListener(this);
		ignoreView = (ImageView) menuView.findViewById(R.id.main_page05_ignore);
		ignoreView.setOnClickListener(this);
		((ImageView)menuView.findViewById(R.id.hidden_view)).setOnClickListener(this);
	
		// Registered until removeListeners, which MainActivity calls in onDestroy.
		AppDownloadManager.addListener(downloadListener);
	}

	/** Removes the listeners the constructor added; MainActivity calls it in onDestroy. */
	public void removeListeners() {
		AppDownloadManager.removeListener(downloadListener);
	}
	
	
	
	
	
	/**
	 * Sets the select-all label from the selection size: fewer selected than adapter rows offers
	 * select-all, exactly as many offers cancel, and a larger count leaves the label as it is.
	 */
	@SuppressWarnings("deprecation")
	final void updateSelectAllText() {
		if (UpdateHistoryAdapter.selectedIds.size() < adapter.getCount()) {
			selectAllView.setText(context.getResources().getString(R.string.select_all));
		} else if (UpdateHistoryAdapter.selectedIds.size() == adapter.getCount()) {
			selectAllView.setText(context.getResources().getString(R.string.select_all_cancel));
		}
	}

	/**
	 * Needs emptyLayout, which loadUpdates assigns.
	 */
	public void showEmptyState() {
		emptyLayout.setVisibility(View.VISIBLE);
		MyImageView iv_refresh = ((MyImageView) emptyLayout.findViewById(R.id.ivRefresh));
		TextView tv_refresh = ((TextView) emptyLayout.findViewById(R.id.tvRefresh));

		iv_refresh.setImageResource(R.drawable.happy);
		tv_refresh.setText(context.getString(R.string.no_ignore_update));
	}

	/**
	 * Each call makes a new handler on the calling thread and starts a new thread; every result
	 * message clears and refills updateList and hides pgBar.
	 */
	public void loadUpdates(boolean showProgress) {
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.layManagerUpdatePage02Reflesh);
		final LinearLayout pgBar = (LinearLayout) rootView.findViewById(R.id.lytManagerUpdate02PgBar);
		pgBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
		Handler handler = new UpdateListHandler2(this,pgBar);
		new UpdateLoadThread(this,handler).start();

	}

	/**
	 * Shows the empty layout and routes its taps to onClick.
	 */
	public void setEmptyClickable() {
		emptyLayout.setVisibility(View.VISIBLE);
		emptyLayout.setOnClickListener(this);
	}

	public void showPopup() {

		// Shown at x 0 of ManagerTabsView.rootView with the y offset taken from
		// AppConfig.errorCount, then the label is synced to the current selection.
		popupWindow.showAtLocation(ManagerTabsView.rootView, Gravity.NO_GRAVITY, 0, AppConfig.errorCount);
		updateSelectAllText();

	}

	protected void initList() {
		fabButton = (ImageView)rootView.findViewById(R.id.fab);
		fabButton.setOnClickListener(this);
		adapter= new UpdateHistoryAdapter(rootView,updateList);
		listView = (ListView) rootView.findViewById(R.id.manager_updata_page02_listview);
		View emptyHeadView = LayoutInflater.from(context).inflate(R.layout.padding_top,null);
		AbsListView.LayoutParams headParams=new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,context.getResources().getDimensionPixelSize(R.dimen.app_list_special_divider_height));
		emptyHeadView.setLayoutParams(headParams);
		// The header takes position 0, which is why the item listeners and onScroll subtract one
		// to reach adapter indexes.
		listView.addHeaderView(emptyHeadView);
		listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
		listView.setOnScrollListener(this);
		
		listView.setOnTouchListener(new ListTouchListener6(this));
		
		listView.setOnItemLongClickListener(new ItemLongClickListener2(this));
		listView.setOnItemClickListener(new ItemClickListener2(this));
		listView.setAdapter(adapter);
		updateBadgeCount();
	}

	/**
	 * 0 updates give an empty label, 5 give " (5) ", and 150 are capped as " (99+) "; nothing is
	 * written if the label view is not set.
	 */
	void updateBadgeCount() {
		String display = "";
		if (updateList.size() > 99) {
			display = " (99+) ";
		} else if (updateList.size() > 0) {
			display = " (" + updateList.size() + ") ";
		}
		if(ManagerTabsView.ignoreCount!=null){
			ManagerTabsView.ignoreCount.setText(display);
		}
	}
	
	private BroadcastReceiver updateReceiver = new UpdateCountReceiver2(this);

	public void registerUpdateReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.i4.action.UPDATE_COUNT");
		context.registerReceiver(updateReceiver, filter);
	}

	/**
	 * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
	 * any exception is swallowed, so a second call does nothing.
	 */
	public void unregisterUpdateReceiver() {
		try {
			context.unregisterReceiver(updateReceiver);

		} catch (Exception exception) {
		}
	}

	/**
	 * The cast below requires context to be an Activity.
	 */
	protected void showIgnoreDialog() {
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View layout = inflater.inflate(R.layout.normal_dialog, null);
		confirmDialog = new AlertDialog.Builder(context).create();
		confirmDialog.setCanceledOnTouchOutside(true);
		confirmDialog.show();
		// The layout goes onto the window after show(), since AlertDialog installs its own content
		// when first shown and would replace anything set earlier.
		confirmDialog.getWindow().setContentView(layout);

		((TextView) layout.findViewById(R.id.content_dialog)).setText(context.getResources().getString(R.string.update_app_prompt));

		confirmDialog.getWindow().findViewById(R.id.btn_cancal_dialog).setOnClickListener(new DialogCancelListener(this));
		confirmDialog.getWindow().findViewById(R.id.btn_ok_dialog).setOnClickListener(new DialogOkListener(this));

	}

	// 更新全局listview的View
	private DownloadListener downloadListener = new UpdateDownloadListener(this);
	/**
	 * firstLoad stays true until onScroll has loaded the icons of the first visible rows once.
	 */
	private boolean firstLoad;
	private ImageView fabButton;
	/**
	 * firstVisible is an adapter index; lastVisible is computed from list positions, which count
	 * the header.
	 */
	private int firstVisible;
	private int lastVisible;

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fab:
			// Near the top (last visible position 30 or less) the list scrolls smoothly; further
			// down it jumps, e.g. from position 200 straight to 0.
			if(listView.getLastVisiblePosition()<=30){
				listView.smoothScrollToPosition(0);
			}else{
				listView.setSelection(0);
			}
			break;
		case R.id.main_page05_cancal:

			// Cancel leaves multi-select mode: selection, choices, popup and key listener are all
			// cleared and paging is unlocked.
			UpdateHistoryAdapter.selectedIds.clear();
			viewPager.setCanHoriScroll(true);
			MainActivity. viewPager.setCanHoriScroll(true);
			listView.clearChoices();
			listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
			popupWindow.dismiss();
			listView.setOnKeyListener(null);
			adapter.notifyDataSetChanged();
			System.out.println("clearData = " + listView.getCheckedItemCount());
			break;

		case R.id.main_page05_all:
			LogUploader.recordEvent(context, 5009);
			viewPager.setCanHoriScroll(false);
			MainActivity. viewPager.setCanHoriScroll(false);
			UpdateHistoryAdapter.selectedIds.clear();
			// The current label decides the direction: if it reads select_all, each row's hint is
			// added using index i - 1 for i from 1 to the adapter count, which relies on that
			// count equalling updateList's size; otherwise the selection stays empty since it was
			// cleared above.
			if (selectAllView.getText().equals(context.getResources().getString(R.string.select_all))) {
				selectAllView.setText(context.getResources().getString(R.string.select_all_cancel));
				for (int i = 1; i <= adapter.getCount(); i++) {
					ArticleBean item = (ArticleBean) updateList.get(i - 1);
					UpdateHistoryAdapter.selectedIds.add(item.getHint());
				}
			} else {
				listView.clearChoices();
				selectAllView.setText(context.getResources().getString(R.string.select_all));
			}
			adapter.notifyDataSetChanged();
			System.out.println("selectAll = " + listView.getCheckedItemCount());
			break;

		case R.id.main_page05_update:
			// With a selection the adapter downloads it and selection mode ends; with none only a
			// toast appears.
			if (UpdateHistoryAdapter.selectedIds.size() > 0) {
				adapter.downloadSelected();
				popupWindow.dismiss();
				listView.clearChoices();
				listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
				viewPager.setCanHoriScroll(true);
				MainActivity. viewPager.setCanHoriScroll(true);
			} else {
				Toast.makeText(context, context.getResources().getString(R.string.select_update_app), Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.main_page05_ignore:
			// Ignoring needs a selection and then confirmation in showIgnoreDialog.
			if (UpdateHistoryAdapter.selectedIds.size() > 0) {
				showIgnoreDialog();
			} else {
				Toast.makeText(context, context.getResources().getString(R.string.select_update_cancel_app), Toast.LENGTH_SHORT).show();
			}
			break;
		
		case R.id.layManagerUpdatePage01Reflesh://显示更新记录
			loadUpdates(true);
			break;
		
		default:
			break;
		}
	}

	/**
	 * Attached only while selecting; Back acts like the cancel button and is consumed, other keys
	 * pass through.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancelView.performClick();
			handled = true;
		}
		return handled;
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		
	}





	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		// The scroll-to-top button shows once the header at position 0 has scrolled off the top.
		if (firstVisibleItem > 0) {
			fabButton.setVisibility(View.VISIBLE);
		} else {
			fabButton.setVisibility(View.GONE);
		}

		// Example: firstVisibleItem 3 and visibleItemCount 5 give firstVisible 2 and lastVisible
		// 7, the latter clamped to listView.getCount() - 1.
		firstVisible = firstVisibleItem - 1;
		if (firstVisible < 0) {
			firstVisible = 0;
		}

		lastVisible = firstVisibleItem + visibleItemCount - 1;
		if (lastVisible >= (listView.getCount() - 1)) {
			lastVisible = listView.getCount() - 1;
		}

		// On the first scroll callback with rows on screen, icons of visible rows are loaded by
		// finding each ImageView tagged with the item's hint.
		if (firstLoad && visibleItemCount > 0) {
			// 如果第一次进入可视化
			// 优先显示可视区域的软件图表
			if (adapter != null) {
				if (adapter.getCount() > 0 && adapter.getItemAt(firstVisible).getCode() != null
						&& !adapter.getItemAt(firstVisible).getCode().equals("")
						&& !adapter.getItemAt(firstVisible).getCode().isEmpty()) {
					// lastVisible itself is excluded, so in the example items 2 to 6 are loaded.
					for (int i = firstVisible; i < lastVisible; i++) {
						ImageView image = (ImageView) listView.findViewWithTag(adapter.getItemAt(i).getHint());
						String appPic = adapter.getItemAt(i).getName();
						if (image != null && appPic != null && !appPic.equals("") && !appPic.isEmpty()) {
							adapter.getImageLoader().display(appPic, image);
						}
					}

					// firstLoad clears only when the first visible item has a non-empty code;
					// otherwise the attempt repeats on later scroll callbacks.
					firstLoad = false;
				}
			}

		}
	}
}
