/*
 * Builds and drives the download-management tab: a ListView of DownloadTask items from
 * AppDownloadManager, a popup action bar for multi-select deletion, and count badges on
 * ManagerTabsView. The constructor loads the tasks, builds the list, wires the popup buttons and
 * registers a DownloadEventListener, which calls back into updateTotalBadge, updateEmptyView and
 * the list fields as downloads change. Selection state is shared between classes:
 * DownloadAdapter.selectedIds holds the selected URLs, while the static selectedView and
 * selectedPackage track the row whose extra buttons are open. A long press enters multi-select;
 * the cancel button, the Back key or a confirmed delete leave it.
 */
package com.briletec;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import com.aa.adapter.DownloadAdapter;
import com.app.common.AppConfig;
import com.app.common.AppHelper;
import com.app.common.CommonUtils;
import com.app.common.LogUploader;
import com.view.control.MyImageView;
import com.view.control.MyViewPager;
import com.app.service.AppDownloadManager;
import com.app.service.DownloadListener;
import com.app.service.DownloadTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import wcl.com.yqshop.R;

public class DownloadPage
        implements View.OnClickListener,
                   View.OnKeyListener, AbsListView.OnScrollListener, ListeningPage
{
    /**
     * Holds the registered instance so removeListeners can unregister that same object.
     */
    protected DownloadListener listener;
    Context context = null;
    public DownloadAdapter adapter = null;
    private LinearLayout emptyLayout = null;
    ListView listView;
    MyViewPager pager;
    private View rootView;
    private TextView cancelButton;
    private TextView selectAllButton;
    private ImageView deleteButton;
    private ImageView fabButton;
    
    /**
     * Static, so it is shared by every page instance; the item click listeners set it and onFailed
     * clears it.
     */
    public static View selectedView = null;
    public static String selectedPackage = null;
    
    /**
     * The same list object is passed to DownloadAdapter in initList and is refilled in place by
     * reloadApps and the event listener.
     */
    List apps = new ArrayList();
    /**
     * A new dialog is built each time showDeleteDialog runs; the delete listeners dismiss it
     * through this field.
     */
    AlertDialog deleteDialog = null;
    
    // per-download speed tracking: first seen time, last byte count, last speed text
    static HashMap speedStartTimes = new HashMap();
    static HashMap lastBytes = new HashMap();
    /**
     * The argument is only the initial capacity; the map still grows past it.
     */
    public static HashMap speedTexts = new HashMap(AppConfig.retryCount);
    
    /**
     * Action bar with cancel, select-all and delete, shown while the list is in multi-select mode.
     */
    PopupWindow popup;
    
    /**
     * Adapter indexes worked out in onScroll from list positions, where position 0 is the padding
     * header.
     */
    private int firstVisible;
    private int lastVisible;
    
    /**
     * Starts true and is set false after the first onScroll that requests icons, so icons are
     * requested from onScroll only once.
     */
    private boolean needLoadIcons;
    
    /**
     * refresh must run first: it looks up emptyLayout and builds listView and adapter, which
     * updateEmptyView and the event listener rely on.
     */
    public DownloadPage(Context context, View rootView) {
        this.rootView = rootView;
        this.context = context;
        needLoadIcons = true;
        refresh(true);
        // Read once from ManagerTabsView's static field; a later change to that field is not seen
        // by this page.
        pager = ManagerTabsView.managerPager;
        View popupView = LayoutInflater.from(context).inflate(
                R.layout.main_page05_download_headview, null);
        popup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setAnimationStyle(R.style.PopupAnimation);
        cancelButton = (TextView) popupView.findViewById(R.id.main_page05_cancal);
        cancelButton.setOnClickListener(this);
        
        selectAllButton = (TextView) popupView.findViewById(R.id.main_page05_all);
        selectAllButton.setOnClickListener(this);
        
        deleteButton = (ImageView) popupView.findViewById(R.id.main_page05_delete);
        deleteButton.setOnClickListener(this);
        
        ((ImageView) popupView.findViewById(R.id.hidden_view)).setOnClickListener(this);
        
        fabButton = (ImageView) rootView.findViewById(R.id.fab);
        fabButton.setOnClickListener(this);
        
        updateTotalBadge();
        // With diff 0 this either recounts installed apps, when the cached count is 0, or shows
        // the cached count again.
        updateBadge(0);
        // The listener is stored and registered in one step; removeListeners unregisters this
        // field.
        registerListener(listener = new DownloadEventListener(this));
        updateEmptyView();
    }

    /** Removes the listeners the constructor added; MainActivity calls it in onDestroy. */
    public void removeListeners() {
        AppDownloadManager.removeListener(listener);
    }
    
    private void reloadApps() {
        apps.clear();
        apps.addAll(AppDownloadManager.tasks);
    }
    
    final void updateEmptyView() {
        // Needs emptyLayout, which refresh looks up. The refresh icon's click listener is cleared,
        // so tapping it does nothing here.
        if (apps.size() <= 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            MyImageView ivRefresh = (MyImageView) emptyLayout.findViewById(R.id.ivRefresh);
            TextView tvRefresh = (TextView) emptyLayout.findViewById(R.id.tvRefresh);
            ivRefresh.setImageResource(R.drawable.shy);
            ivRefresh.setOnClickListener(null);
            tvRefresh.setText(context.getString(R.string.no_download_finish));
        }
        else {
            emptyLayout.setVisibility(View.GONE);
        }
    }
    
    final void updateSelectAllText() {
        // Compares the selected count with the adapter count: 3 of 5 shows the select-all label, 5
        // of 5 the cancel label; a count above getCount matches neither branch and keeps the old
        // text.
        if (DownloadAdapter.selectedIds.size() < adapter.getCount()) {
            selectAllButton.setText(context.getResources().getString(
                    R.string.select_all));
        }
        else if (DownloadAdapter.selectedIds.size() == adapter.getCount()) {
            selectAllButton.setText(context.getResources().getString(
                    R.string.select_all_cancel));
        }
    }
    
    public void showPopup() {
        // Anchored at the tabs' root view with no gravity, x offset 0 and y offset
        // AppConfig.errorCount, then the select-all label is synced.
        popup.showAtLocation(ManagerTabsView.rootView, Gravity.NO_GRAVITY, 0,
                AppConfig.errorCount);
        updateSelectAllText();
    }
    
    void updateBadge(int diff) {
        if (ManagerTabsView.installCount != null) {
            // The installed-app count is cached as a tag on installCount. A cached 0 triggers a
            // fresh count from AppHelper and diff is ignored; otherwise diff is added for display
            // only, so tag 12 with diff 1 shows (13) while the tag stays 12.
            int n = CommonUtils
                    .toInt(ManagerTabsView.installCount.getTag(R.string.tag_id_01));
            if (n == 0) {
                ArrayList installedApps = AppHelper.getInstalledApps(context, false);
                n = installedApps != null
                        ? installedApps.size()
                        : 0;
                ManagerTabsView.installCount.setTag(R.string.tag_id_01, n);
            }
            else {
                n += diff;
            }
            
            // Above 99 shows (99+), 1 to 99 shows the number, 0 or less shows an empty string.
            String badge = n > 99
                    ? " (99+) "
                    : n > 0
                            ? " (" + n + ") "
                            : "";
            ManagerTabsView.installCount.setText(badge);
        }
    }
    
    protected void registerListener(DownloadListener listener) {
        AppDownloadManager.addListener(listener);
    }
    
    public void refresh(boolean progress) {
        // The adapter is created only once; later calls just notify it. emptyLayout is hidden here
        // and updateEmptyView decides it later.
        reloadApps();
        emptyLayout = (LinearLayout) rootView
                .findViewById(R.id.layManagerDownloadPage01Reflesh);
        emptyLayout.setVisibility(View.GONE);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        else {
            initList();
        }
    }
    
    protected void initList() {
        // The padding header takes list position 0, so list positions are one more than adapter
        // indexes and the item listeners subtract 1.
        adapter = new DownloadAdapter(this.rootView, apps);
        listView = (ListView) rootView.findViewById(R.id.manager_download_page01_listview);
        View paddingTopView = LayoutInflater.from(context).inflate(
                R.layout.padding_top, null);
        paddingTopView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(
                        R.dimen.app_list_special_divider_height)));
        listView.addHeaderView(paddingTopView);
        
        listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        
        // A cancelled touch is passed to onScrollStateChanged as the idle state.
        listView.setOnTouchListener(new ListTouchListener4(this));
        
        listView.setOnItemClickListener(new ListItemClickListener(this));
        
        listView.setOnItemLongClickListener(new ListItemLongClickListener(this));
        
        listView.setAdapter(adapter);
    }
    
    void updateTotalBadge() {
        String badge = "";
        // Counts tasks in statuses 0 and 4 through the manager and formats them with the same 99+
        // rule as updateBadge.
        int count = AppDownloadManager.countTasksByStatus(0, 4);
        if (count > 99) {
            badge = " (99+) ";
        }
        else if (count > 0) {
            badge = " (" + count + ") ";
        }
        if (ManagerTabsView.downloadCount != null) {
            ManagerTabsView.downloadCount.setText(badge);
        }
    }
    
    protected void showDeleteDialog() {
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View layout = inflater.inflate(R.layout.normal_dialog, null);
        // AlertDialog installs its own layout when first shown, so the custom layout is set on the
        // window after show() and the buttons are found through the window.
        deleteDialog = new AlertDialog.Builder(context).create();
        deleteDialog.setCanceledOnTouchOutside(true);
        deleteDialog.show();
        deleteDialog.getWindow().setContentView(layout);
        
        TextView contentDialog = (TextView) layout.findViewById(R.id.content_dialog);
        // The message includes the number of selected records.
        contentDialog.setText("确定删除您选择的" + DownloadAdapter.selectedIds.size()
                + "个记录?");
        
        View cancelButton = deleteDialog.getWindow().findViewById(
                R.id.btn_cancal_dialog);
        cancelButton.setOnClickListener(new DeleteCancelListener(this));
        
        View confirmButton = deleteDialog.getWindow().findViewById(
                R.id.btn_ok_dialog);
        confirmButton.setOnClickListener(new DeleteConfirmListener(this));
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab:
                // Within 30 positions the list scrolls smoothly to the top; further down it jumps
                // straight there.
                int lastPosition = listView.getLastVisiblePosition();
                if (lastPosition <= 30) {
                    listView.smoothScrollToPosition(0);
                }
                else {
                    listView.setSelection(0);
                }
                break;
            case R.id.main_page05_cancal:
                // Leaves multi-select: clears the selected URLs, unlocks paging, resets choice
                // mode, hides the popup and detaches the Back key handler the long-press listener
                // attached.
                DownloadAdapter.selectedIds.clear();
                pager.setCanHoriScroll(true);
                MainActivity.viewPager.setCanHoriScroll(true);
                listView.clearChoices();
                listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
                popup.dismiss();
                listView.setOnKeyListener(null);
                adapter.notifyDataSetChanged();
                break;
            case R.id.main_page05_all:
                LogUploader.recordEvent(context, 5007);
                // Paging stays locked while selecting. The button's current text decides the
                // toggle: the select-all label adds every task's URL, the other label leaves the
                // set empty.
                pager.setCanHoriScroll(false);
                MainActivity.viewPager.setCanHoriScroll(false);
                DownloadAdapter.selectedIds.clear();
                if (selectAllButton.getText().equals(
                        context.getResources().getString(R.string.select_all))) {
                    selectAllButton.setText(context.getResources().getString(
                            R.string.select_all_cancel));
                    // i runs 1 to getCount and reads apps.get(i-1), so with 4 items it adds
                    // indexes 0 to 3; adapter.getCount must not exceed apps.size().
                    for (int i = 1; i <= adapter.getCount(); i++) {
                        DownloadTask task = (DownloadTask) apps.get(i-1);
                        DownloadAdapter.selectedIds.add(task.getUrl());
                    }
                }
                else {
                    listView.clearChoices();
                    selectAllButton.setText(context.getResources().getString(
                            R.string.select_all));
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.main_page05_delete:
                // With nothing selected a toast asks for a selection instead of opening the
                // dialog.
                if (DownloadAdapter.selectedIds.size() > 0) {
                    showDeleteDialog();
                }
                else {
                    Toast.makeText(context,
                            context.getResources().getString(R.string.select_delete_app),
                            Toast.LENGTH_SHORT).show();
                }
                break;
                
            default:
                break;
        }
    }
    
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                cancelButton.performClick();
                handled = true;
                break;
            
            default:
                break;
        }
        return handled;
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // The scroll-to-top button shows once the list has scrolled past position 0, the header.
        if (firstVisibleItem > 0) {
            fabButton.setVisibility(View.VISIBLE);
        }
        else {
            fabButton.setVisibility(View.GONE);
        }
        
        // Subtracting 1 turns the first visible position into an adapter index, clamped at 0. With
        // first 0 and count 8, positions 0 to 7 are visible, firstVisible is 0, lastVisible is 7,
        // and the loop below covers indexes 0 to 6.
        firstVisible = firstVisibleItem - 1;
        if (firstVisible < 0) {
            firstVisible = 0;
        }
        lastVisible = firstVisibleItem + visibleItemCount - 1;
        if (lastVisible >= listView.getCount()-1) {
            lastVisible = listView.getCount() - 1;
        }
        // load icon files
        if (needLoadIcons && visibleItemCount > 0 && adapter != null
                && adapter.getCount() > 0
                && adapter.getTask(firstVisible).getFileName() != null
                && !adapter.getTask(firstVisible).getFileName().equals("")
                && !adapter.getTask(firstVisible).getFileName().isEmpty()) {
            for (int i = firstVisible; i < lastVisible; i++) {
                // Icon ImageViews are tagged with their icon URL, so the lookup finds only views
                // now attached to the list.
                ImageView img = (ImageView) listView.findViewWithTag(adapter.getTask(i)
                        .getIconUrl());
                String iconUrl = adapter.getTask(i).getIconUrl();
                if (img != null && iconUrl != null && !iconUrl.equals("")
                        && !iconUrl.isEmpty()) {
                    adapter.getImageLoader().display(iconUrl, img);
                }
            }
            needLoadIcons = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
