/*
 * Shows the game seminar list. The constructor wires the views, starts the first download and
 * registers a network listener that removeListeners later unregisters. loadSeminars runs a
 * BackgroundTask for the seminar list URL, and GameListLoadCallback writes the parsed entries into
 * the seminars list that the adapter also holds, then redraws or rebuilds the views. onScroll
 * toggles the scroll-to-top button and, a single time, loads images for the rows visible once data
 * has arrived.
 */
package com.briletec;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.aa.adapter.SpecialListAdapter;
import com.app.common.AppConfig;
import com.app.common.BackgroundTask;
import com.app.common.NameValuePair;
import com.app.common.UrlBuilder;
import com.aa.network.NetworkListener;
import com.aa.network.NetworkMonitor;

import java.util.ArrayList;
import java.util.List;

import wcl.com.yqshop.R;

public class GameSeminarView implements AbsListView.OnScrollListener, ListeningPage {

    /**
     * True until onScroll has loaded the visible rows' images once; nothing here sets it back to
     * true.
     */
    private boolean firstLoad;
    ListView listView;
    private View rootView;
    View refreshView;
    Context context;
    SpecialListAdapter adapter;
    /**
     * The same list object is given to the adapter and edited in place by the load callback, so
     * replacing it with a new list would leave the adapter showing the old one.
     */
    List seminars = new ArrayList();
    LoadingIndicator loadingView;
    private ImageView fab;
    /**
     * The listener is registered in the constructor and removed by removeListeners.
     */
    private NetworkListener refreshCallback = new EmptyListCallback(this);
    private int firstVisibleItem;
    private int lastVisibleItem;

    public GameSeminarView(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        this.firstLoad = true;
        // initViews must run before loadSeminars, because loadSeminars calls loadingView, which
        // initViews creates.
        initViews();
        loadSeminars(true);
        NetworkMonitor.addListener(refreshCallback);
    }

    /** Removes the listeners the constructor added; MainActivity calls it in onDestroy. */
    public void removeListeners() {
        NetworkMonitor.removeListener(refreshCallback);
    }

    final void loadSeminars(boolean showLoading) {
        // A new task for each call; the callback keeps a reference to it so it can read
        // task.message when the result arrives.
        BackgroundTask task = new BackgroundTask(context, false);
        loadingView.setLoading(showLoading);
        task.setCallback(new GameListLoadCallback(this, task));
        task.execute(UrlBuilder.buildUrl(AppConfig.baseUrl + "online/seminarList.go", buildRequestParams()));
    }

    /**
     * Also called by the load callback when adapter is null; each call looks the views up again
     * and sets a new adapter over the same seminars list, with fresh listeners.
     */
    final void initViews() {
        refreshView = rootView.findViewById(R.id.SoftSpecial02Reflesh);
        refreshView.setVisibility(View.GONE);
        refreshView.setOnClickListener(new GameRefreshClickListener(this));
        fab = (ImageView) rootView.findViewById(R.id.fab);
        fab.setOnClickListener(new GameFabClickListener(this));
        loadingView = new LoadingIndicator(context, rootView);
        listView = (ListView) rootView.findViewById(R.id.soft_page02_listView);
        adapter = new SpecialListAdapter(context, seminars);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new SpecialItemClickListener(this));
        listView.setOnTouchListener(new ScrollResetTouchListener(this));
    }

    protected ArrayList buildRequestParams() {

        ArrayList params = new ArrayList();

        params.add(new NameValuePair("seminartype", "game"));
        params.add(new NameValuePair("page", "0"));
        // A single request for page 0 with pageSize 200; no later pages are requested here.
        params.add(new NameValuePair("pageSize", "200"));

        return params;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The top button shows only once the list is scrolled past its first row.
        if (firstVisibleItem > 0) {
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.GONE);
        }
        this.firstVisibleItem = firstVisibleItem;
        // lastVisibleItem is exclusive: with firstVisibleItem 4 and 3 visible rows it is 7, so the
        // loop below covers rows 4, 5 and 6.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        // load the images of the visible rows once, after the first data has arrived
        if (firstLoad && visibleItemCount > 0 && adapter != null && adapter.getCount() > 0) {
            // The one-time load waits until the first visible entry has a non-empty author, so a
            // scroll event before real entries arrive leaves firstLoad true for a later try.
            if (adapter.getItemAt(this.firstVisibleItem).getAuthor() != null && !adapter.getItemAt(this.firstVisibleItem).getAuthor().equals("")
                    && !adapter.getItemAt(this.firstVisibleItem).getAuthor().isEmpty()) {
                for (int i = this.firstVisibleItem; i < this.lastVisibleItem; i++) {
                    String imageUrl = adapter.getItemAt(i).getImageUrl();
                    if (imageUrl != null && !imageUrl.equals("")) {
                        // Only rows whose ImageView is currently tagged with this URL are found;
                        // rows not laid out are skipped.
                        ImageView imageView = (ImageView) listView.findViewWithTag(imageUrl);
                        if (imageView != null) {
                            adapter.getHelper().display(imageUrl, imageView);
                        }
                    }
                }

                firstLoad = false;
            }

        }

    }

}
