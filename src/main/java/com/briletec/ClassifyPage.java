package com.briletec;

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
 * Classification result page
 */
public class ClassifyPage implements android.view.View.OnClickListener, android.widget.AbsListView.OnScrollListener,
        android.widget.AdapterView.OnItemClickListener {

    /**
     * Main page of the application
     */
    Context context = null;

    /**
     * View for the list page
     */
    private View rootView = null;

    /**
     * When true, the first onScroll with data loads icons for the visible rows once.
     */
    private boolean needPreload;

    private int firstVisible;
    int lastVisible;

    /**
     * List view to display the data query results
     */
    LoadingMoreListView listView;

    /**
     * Loading control of the list page
     */
    LoadingIndicator refresher;

    /**
     * Adapter for the list view
     */
    public AppListAdapter adapter = null;

    /**
     * Current page number of the list
     */
    int page = 1;

    /**
     * Level 1 category ID
     */
    private int cate1Id;

    /**
     * Level 2 category ID
     */
    private int cate2Id;

    /**
     * Data collection of application information
     */
    List items = new java.util.ArrayList();

    /**
     * Full page refresh control
     */
    LinearLayout refreshLayout = null;

    /**
     * Page refresh text prompt
     */
    TextView refreshText;

    /**
     * Page refresh picture
     */
    MyImageView refreshImage;

    /**
     * Whether the list has been loaded with data
     */
    boolean loaded = false;

    /**
     * Button that scrolls the list back to the top
     */
    private ImageView fab;

    /**
     * Listener for application download events
     */
    private DownloadListener downloadListener = new DownloadStateListener5(this);

    /**
     * Listener for network events that reloads data if the list is empty
     */
    private NetworkListener refreshListener = new ClassifyRefreshListener(this);

    /**
     * Constructor, initializes views and loads data
     *
     * @param context     Main page of the application
     * @param rootView    View for the list page
     * @param cate1Id     Level 1 category ID
     * @param cate2Id     Level 2 category ID
     * @param isFirstPage Unused
     */
    public ClassifyPage(Context context, View rootView, int cate1Id, int cate2Id, boolean isFirstPage) {
        this.context = context;
        this.rootView = rootView;
        // Icon preloading is armed once per page instance.
        this.needPreload = true;
        this.cate1Id = cate1Id;
        this.cate2Id = cate2Id;

        // The listeners are registered after the fields they reference are set, and they stay
        // registered for the life of the page.
        AppDownloadManager.addListener(this.downloadListener);

        initViews();
        // The first fetch requests page 0 and replaces the list; later pages go through
        // requestPage.
        loadData(true);

        NetworkMonitor.addListener(refreshListener);
    }

    /** Removes the listeners the constructor added; ClassificationActivity calls it in onDestroy. */
    public void removeListeners() {
        AppDownloadManager.removeListener(downloadListener);
        NetworkMonitor.removeListener(refreshListener);
    }

    /**
     * Retrieve data for the next page
     */
    final void requestPage() {
        listView.setFooterVisible(true);
        BackgroundTask loader = new BackgroundTask(context, false);
        loader.setCallback(new LoadMoreDataCallback(this, loader));
        // When both category IDs are equal, cate2 is sent as -1 and the change persists for later
        // requests, including reloads.
        if (cate2Id == cate1Id)
            cate2Id = -1;

        String url = AppConfig.baseUrl + "online/cateApp.go";
        // The current page field is used here; LoadMoreListener2 sets it just before calling.
        ArrayList params = buildParams(page);
        loader.execute(UrlBuilder.buildUrl(url, params));
    }

    /**
     * Build the parameters required to send the request to the server
     *
     * @param page Page number
     * @return Collection of request parameters
     */
    protected java.util.ArrayList buildParams(int page) {
        java.util.ArrayList reqParams = new java.util.ArrayList();
        reqParams.add(new NameValuePair("cate1", cate1Id + ""));
        reqParams.add(new NameValuePair("cate2", cate2Id + ""));
        reqParams.add(new NameValuePair("order", "download"));
        reqParams.add(new NameValuePair("page", page + ""));

        return reqParams;
    }

    /**
     * Retrieve data when list is empty
     */
    protected void reloadIfEmpty() {
        // loaded is set by ClassifyDataCallback even when the parse fails, so this reloads only
        // until the first response arrives.
        if (!loaded)
            loadData(true);
    }

    /**
     * Retrieve data of level 1 and level 2 categories
     *
     * @param clear Passed to the loading view and to the result callback
     */
    public void loadData(boolean clear) {
        BackgroundTask task = new BackgroundTask(context, false);
        // refresher must exist, so initViews has to run before the first load.
        refresher.setLoading(clear);
        task.setCallback(new ClassifyDataCallback(this, task, clear));
        String url = AppConfig.baseUrl + "online/cateApp.go";
        ArrayList params = buildParams(0);

        task.execute(UrlBuilder.buildUrl(url, params));
    }

    /**
     * Find the views of the page and set up the list
     */
    protected void initViews() {
        this.refresher = new LoadingIndicator(context, rootView);
        this.refreshText = (TextView) rootView.findViewById(R.id.tvRefresh);
        this.refreshImage = (com.view.control.MyImageView) rootView.findViewById(R.id.ivRefresh);
        this.refreshLayout = (LinearLayout) rootView.findViewById(R.id.layClassilyPage01Reflesh);
        this.refreshLayout.setOnClickListener(this);

        this.fab = (ImageView) rootView.findViewById(R.id.fab);
        this.fab.setOnClickListener(this);

        this.listView = (LoadingMoreListView) rootView.findViewById(R.id.classily_page01_listView);

        // This spacer header shifts adapter positions by one relative to list positions.
        View dummy = LayoutInflater.from(context).inflate(R.layout.padding_top, null);
        dummy.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.app_list_divider_height)));

        listView.addHeaderView(dummy);

        adapter = new AppListAdapter(context, items);
        adapter.setDisplayMode(2);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);
        listView.setOnScrollLastItemRefreshListener(new LoadMoreListener2(this));

        listView.setFooterVisible(false);
        listView.setOnScrollListener(this);
        listView.setOnTouchListener(new ListTouchListener7(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layClassilyPage01Reflesh:
                loadData(true);
                break;
            case R.id.fab:
                int position = listView.getLastVisiblePosition();
                // Short distances animate; for rows past 30, it jumps straight to the top instead
                // of running a long smooth scroll.
                if (position <= 30) {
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
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        //使在用户快速点击的时候过度方法只执行一次
        if (!CommonUtils.enabled && position > 0) {
            // The flag is set but never reset here, so another component must clear it before a
            // later tap is handled.
            CommonUtils.enabled = true;
            // The position is shifted by one for the header view; position 0, which is the header
            // itself, opens nothing.
            if (position <= adapter.getCount()) {
                position = position - 1;

                //根据索引获取对照App数据
                ArticleBean item = adapter.getAppAt(position);
                //传递数据进入额外包裹装置
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("id", item.getType() + "");
                ((ClassificationActivity) context).startActivityForResult(intent, -1);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        firstVisible = firstVisibleItem;
        // The back-to-top button appears once the header has scrolled off.
        if (firstVisibleItem > 0) {
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.GONE);
        }

        // Converts the list position to an adapter index, given the one header view, clamped at 0.
        firstVisible = firstVisible - 1;
        if (firstVisible < 0)
            firstVisible = 0;

        // Clamped to count minus 2, which excludes the last row. For example, with 12 rows,
        // lastVisible is at most 10.
        lastVisible = firstVisibleItem + visibleItemCount - 1;
        if (lastVisible >= listView.getCount() - 2)
            lastVisible = listView.getCount() - 2;

        // The preload runs only after the first visible item has a non-empty code, meaning real
        // data is present.
        if (needPreload && visibleItemCount > 0 && adapter != null && adapter.getCount() > 0
                && adapter.getAppAt(firstVisible).getCode() != null
                && !adapter.getAppAt(firstVisible).getCode().equals("")
                && !adapter.getAppAt(firstVisible).getCode().isEmpty()) {
            // lastVisible is exclusive here, so the row it names is not preloaded.
            for (int i = firstVisible; i < lastVisible; i++) {
                ImageView appIcon = (ImageView) listView.findViewWithTag(adapter.getAppAt(i).getHint());
                String imgUrl = adapter.getAppAt(i).getName();
                if (appIcon != null && imgUrl != null && !imgUrl.equals("") && !imgUrl.isEmpty())
                    adapter.getImageLoader().display(imgUrl, appIcon);
            }
            needPreload = false;
        }

        // Forwarded so the custom list view can still detect reaching the end while this class is
        // its scroll listener.
        listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        listView.onScrollStateChanged(view, scrollState);
    }
}
