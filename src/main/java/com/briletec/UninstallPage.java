/*
 * Shows the installed-apps list on the manager tab. refresh shows or hides a progress bar and
 * starts an UpdateListRefreshThread that reports to an EmptyViewHandler built around that bar, so
 * data arrives after refresh returns. initList sorts the apps and builds the adapter, list,
 * scroll-to-top button and count badge, and updateEmptyView switches between the list and a
 * placeholder. A download listener is created with the page, registered in the constructor and
 * removed by removeListeners.
 */
package com.briletec;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aa.adapter.InstalledAdapter;
import com.view.control.MyImageView;
import com.app.service.AppDownloadManager;
import com.app.service.DownloadListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import wcl.com.yqshop.R;

public class UninstallPage implements AbsListView.OnScrollListener, ListeningPage {
    ListView listView;
    Context context = null;
    public InstalledAdapter adapter = null;
    List apps = new ArrayList();
    LinearLayout emptyLayout = null;
    private DownloadListener listener = new UpdateEventListener(this);
    private View rootView;
    private ImageView fabButton;
    private TextView installCountText;
    
    public UninstallPage(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        // refresh returns right after starting its thread, so apps may still be empty when the
        // constructor ends.
        refresh(true);
        AppDownloadManager.addListener(listener);
    }

    /** Removes the listeners the constructor added; MainActivity calls it in onDestroy. */
    public void removeListeners() {
        AppDownloadManager.removeListener(listener);
    }
    
    final void updateEmptyView() {
        // apps is empty until the background load has finished and null if that load failed; both
        // count as empty.
        if (apps == null || apps.size() < 1) {
            emptyLayout.setVisibility(View.VISIBLE);
            MyImageView refreshImage = (MyImageView) emptyLayout.findViewById(R.id.ivRefresh);
            TextView refreshText = (TextView) emptyLayout.findViewById(R.id.tvRefresh);
            refreshImage.setImageResource(R.drawable.shy);
            refreshText.setText(context.getString(R.string.no_data));
            return;
        }
        else {
            emptyLayout.setVisibility(View.GONE);
            return;
        }
    }
    
    public void sortApps() {
        if (apps != null) {
            // Sorts in place with UpdateComparator; a null list is skipped.
            Collections.sort(apps, new UpdateComparator(this));
        }
    }
    
    public void refresh(boolean showProgress) {
        // emptyLayout is looked up on each refresh, so updateEmptyView needs one refresh to have
        // run first; the constructor does this.
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.layManagerPage03Reflesh);
        LinearLayout progressBar = (LinearLayout) rootView
                .findViewById(R.id.lytManagerPage03Bar);
        if (showProgress) {
            progressBar.setVisibility(View.VISIBLE);
        }
        else {
            progressBar.setVisibility(View.GONE);
        }
        // the list is loaded on a background thread and handed to the handler
        EmptyViewHandler emptyViewHandler = new EmptyViewHandler(this, progressBar);
        Thread thread = new UpdateListRefreshThread(this, emptyViewHandler);
        thread.start();
    }
    
    protected void initList() {
        // Sorting before the adapter is built makes the first display ordered.
        sortApps();
        
        fabButton = (ImageView) rootView.findViewById(R.id.fab);
        fabButton.setOnClickListener(new ScrollToTopListener(this));
        
        adapter = new InstalledAdapter(rootView, apps);
        listView = (ListView) rootView.findViewById(R.id.manager_uninstall_page01_listview);
        // Registered here so onScroll can toggle the scroll-to-top button, which is looked up just
        // above.
        listView.setOnScrollListener(this);
        
        View paddingTopView = LayoutInflater.from(context).inflate(
                R.layout.padding_top, null);
        paddingTopView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(
                        R.dimen.app_list_special_divider_height)));
        listView.addHeaderView(paddingTopView);
        
        listView.setAdapter(adapter);
        
        // The count text is looked up on the Activity rather than in rootView, so context must be
        // an Activity.
        installCountText = (TextView) ((Activity) context)
                .findViewById(R.id.txtManagerInstallCount);
        
        updateCountText();
    }
    
    void updateCountText() {
        String badge = "";
        // apps.size() is read directly, so apps must not be null here. Above 99 shows (99+), 1 to
        // 99 the number, 0 nothing.
        if (apps.size() > 99) {
            badge = " (99+) ";
        }
        else if (apps.size() > 0) {
            badge = " (" + apps.size() + ") ";
        }
        if (installCountText != null) {
            installCountText.setText(badge);
        }
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // The scroll-to-top button shows once the header at position 0 has scrolled off.
        if (firstVisibleItem > 0) {
            fabButton.setVisibility(View.VISIBLE);
        }
        else {
            fabButton.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
