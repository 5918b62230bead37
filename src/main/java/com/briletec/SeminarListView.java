/*
 * Drives the seminar list page. The constructor binds the views, starts the first load and
 * registers a network listener that retries while the list is empty. loadList runs a
 * BackgroundTask against the seminar list URL and hands the response to SeminarListCallback, which
 * fills the items list the adapter shows. Scrolling toggles the scroll-to-top button and, once,
 * pushes the visible rows' images to the adapter's image helper. Clicks, retry taps and touches go
 * to small listener classes that read this object's package-private fields.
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

public class SeminarListView implements AbsListView.OnScrollListener, ListeningPage {
    private View rootView;
    /**
     * The same list object is given to the adapter in initViews and filled in place by
     * SeminarListCallback. Replacing it would leave the adapter showing the old list.
     */
    List items = new ArrayList();
    SpecialListAdapter adapter;
    Context context;
    ListView listView;
    View refreshView;
    LoadingIndicator loadingHelper;
    private ImageView fabButton;
    private NetworkListener networkListener = new SeminarRefreshCallback(this);
    /**
     * True from construction until the first onScroll that finds a loaded first row has displayed
     * the visible images.
     */
    private boolean pendingImageLoad;
    private int firstVisible;
    private int lastVisible;

    public SeminarListView(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        this.pendingImageLoad = true;
        // initViews must run before loadList, which uses the loadingHelper that initViews creates.
        initViews();
        loadList(true);
        NetworkMonitor.addListener(this.networkListener);
    }

    /** Removes the listeners the constructor added; MainActivity calls it in onDestroy. */
    public void removeListeners() {
        NetworkMonitor.removeListener(networkListener);
    }

    final void loadList(boolean showLoading) {
        BackgroundTask task = new BackgroundTask(this.context, false);
        this.loadingHelper.setLoading(showLoading);
        task.setCallback(new SeminarListCallback(this, task));
        // The request URL is the base URL plus online/seminarList.go, with the query built from
        // buildParams.
        task.execute(UrlBuilder.buildUrl(AppConfig.baseUrl + "online/seminarList.go", buildParams()));
    }

    /**
     * SeminarListCallback also calls this when no adapter exists. Each call creates a new
     * LoadingIndicator and adapter and sets every listener again.
     */
    final void initViews() {
        this.refreshView = this.rootView.findViewById(R.id.SoftSpecial03Reflesh);
        // The retry view is hidden until a load returns an empty list.
        this.refreshView.setVisibility(View.GONE);
        this.refreshView.setOnClickListener(new RefreshClickListener2(this));
        this.loadingHelper = new LoadingIndicator(this.context, this.rootView);
        this.listView = (ListView) this.rootView.findViewById(R.id.soft_page03_listView);
        this.fabButton = (ImageView) this.rootView.findViewById(R.id.fab);
        this.fabButton.setOnClickListener(new ScrollToTopClickListener(this));
        this.adapter = new SpecialListAdapter(this.context, this.items);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnScrollListener(this);
        this.listView.setOnItemClickListener(new SeminarItemClickListener(this));
        this.listView.setOnTouchListener(new SeminarTouchListener(this));
    }

    /**
     * Asks for all seminar types as page 0 with a page size of 200, in a single request.
     */
    protected ArrayList buildParams() {
        ArrayList params = new ArrayList();
        params.add(new NameValuePair("seminartype", "all"));
        params.add(new NameValuePair("page", "0"));
        params.add(new NameValuePair("pageSize", "200"));
        return params;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The scroll-to-top button shows only when the first visible row is not row 0.
        if (firstVisibleItem > 0) {
            this.fabButton.setVisibility(View.VISIBLE);
        } else {
            this.fabButton.setVisibility(View.GONE);
        }
        this.firstVisible = firstVisibleItem;
        // lastVisible is exclusive: with first row 4 and 6 rows visible it is 10, and rows 4 to 9
        // are handled.
        this.lastVisible = firstVisibleItem + visibleItemCount;
        // The one-time image pass waits until rows are visible, the adapter has items and the
        // first visible item has a non-null, non-empty author.
        if (this.pendingImageLoad && visibleItemCount > 0 && this.adapter != null && this.adapter.getCount() > 0 && this.adapter.getItemAt(this.firstVisible).getAuthor() != null && !this.adapter.getItemAt(this.firstVisible).getAuthor().equals("") && !this.adapter.getItemAt(this.firstVisible).getAuthor().isEmpty()) {
            for (int position = this.firstVisible; position < this.lastVisible; position++) {
                String url = this.adapter.getItemAt(position).getImageUrl();
                if (url != null && !url.equals("")) {
                    // Image views are found by their URL tag, so only rows currently laid out get
                    // an image; a view that is not found is skipped.
                    ImageView appIcon = (ImageView) this.listView.findViewWithTag(url);
                    if (appIcon != null) {
                        this.adapter.getHelper().display(url, appIcon);
                    }
                }
            }
            // Cleared after one pass, so later scrolls only toggle the button and update the
            // visible range.
            this.pendingImageLoad = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
