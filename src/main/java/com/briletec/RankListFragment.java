/*
 * Drives a paged game ranking list inside a given root view. It is a plain object, not a fragment
 * subclass, and it holds the views, adapter and item list while acting as click, scroll and
 * item-click listener. The constructor wires the views, registers global download and network
 * listeners that removeListeners drops, and requests the first page. loadNextPage requests the
 * page held in pageNumber. Responses go to callbacks that receive this object and the task. The
 * scroll handler loads icons for the first screen once.
 */
package com.briletec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.view.control.LoadingMoreListView;
import com.view.control.MyImageView;
import com.aa.adapter.AppListAdapter;
import com.aa.network.NetworkMonitor;
import com.app.bean.ArticleBean;
import com.app.common.AppConfig;
import com.app.common.BackgroundTask;
import com.app.common.CommonUtils;
import com.app.common.NameValuePair;
import com.app.common.UrlBuilder;
import com.app.service.AppDownloadManager;
import com.app.service.DownloadListener;
import com.aa.network.NetworkListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import wcl.com.yqshop.R;

public class RankListFragment implements View.OnClickListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, ListeningPage {


    TextView refreshText;
    MyImageView refreshIcon;
    LinearLayout refreshLayout = null;

    /**
     * Adapter index of the first visible row, shifted by one for the header and never below 0.
     */
    private int firstIndex;
    /**
     * Written only in onScroll, capped there at the list count minus two.
     */
    int lastIndex;
    /**
     * True until onScroll has once loaded icons for the first screen; nothing in this class sets
     * it back.
     */
    private boolean firstLoad;
    private View rootView;

    /**
     * listView
     **/
    LoadingMoreListView listView;
    private ImageView fabButton;
    LoadingIndicator loadingView;
    public AppListAdapter adapter = null;

    /**
     * Page sent by loadNextPage; the first request in loadRank sends page 0 regardless.
     */
    int pageNumber = 1;
    List items = new ArrayList();

    public RankListFragment(Context context, View rootView) {
        // Stored first because initViews and loadRank both read it.
        this.context = context;
        this.rootView = rootView;
        firstLoad = true;
        // Listeners are added globally here and removed by removeListeners.
        AppDownloadManager.addListener(downloadListener);
        // initViews must run before loadRank, which uses the loadingView created there.
        initViews();
        loadRank(true);
        // Field initializers ran before this body, so loadListener and downloadListener are
        // already set although declared later in the class.
        NetworkMonitor.addListener(loadListener);
    }

    /** Removes the listeners the constructor added; MainActivity calls it in onDestroy. */
    public void removeListeners() {
        AppDownloadManager.removeListener(downloadListener);
        NetworkMonitor.removeListener(loadListener);
    }

    /**
     * 网络链接是否可用监听器
     */
    private NetworkListener loadListener = new EmptyListListener(
            this);

    /**
     * 通过后台线程加载下一页数据
     */
    final void loadNextPage() {

        listView.setFooterVisible(true);
        BackgroundTask task = new BackgroundTask(context, false);
        task.setCallback(new LoadMoreCallback(this, task));
        // Same endpoint as loadRank; only the page differs, read from pageNumber when the task is
        // built.
        task.execute(UrlBuilder.buildUrl(AppConfig.baseUrl
                + "online/getRank.go", buildRankParams(pageNumber)));


    }

    /**
     * 构造请求参数
     *
     * @return
     */
    protected ArrayList buildRankParams(int page) {
        // Raw list of NameValuePair: type game, rankingType last and the page as decimal text,
        // e.g. page 2 gives "2".
        ArrayList pairs = new ArrayList();
        pairs.add(new NameValuePair("type", "game"));
        pairs.add(new NameValuePair("rankingType", "last"));
        pairs.add(new NameValuePair("page", page + ""));
        return pairs;
    }

    Context context;

    /**
     * 初始化视图列表
     */
    protected void initViews() {
        refreshText = (TextView) rootView.findViewById(R.id.tvRefresh);

        refreshIcon = (MyImageView) rootView.findViewById(R.id.ivRefresh);

        refreshLayout = (LinearLayout) rootView
                .findViewById(R.id.layGamePage04Reflesh);
        fabButton = (ImageView) rootView.findViewById(R.id.fab);
        fabButton.setOnClickListener(this);
        loadingView = new LoadingIndicator(context, rootView);
        listView = (LoadingMoreListView) rootView.findViewById(R.id.Game_page04_listView);

        // Inflated with no parent, so it gets explicit list layout params with the divider height
        // as its height; it sits at position 0, which onItemClick and onScroll subtract.
        View header = LayoutInflater.from(context).inflate(R.layout.padding_top,
                null);
        header.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, context.getResources()
                .getDimensionPixelSize(R.dimen.app_list_divider_height)));
        // Added before setAdapter, which older Android versions require for header views.
        listView.addHeaderView(header);

        adapter = new AppListAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollLastItemRefreshListener(new RankListLoadMoreListener(
                this));
        // The footer starts hidden; loadNextPage shows it.
        listView.setFooterVisible(false);
        // This object replaces the list's scroll listener, so onScroll and onScrollStateChanged
        // pass each event on to listView's own handlers.
        listView.setOnScrollListener(this);


        listView
                .setOnTouchListener(new ScrollTouchListener(this));

    }

    public void loadRank(boolean isRefresh) {
        BackgroundTask task = new BackgroundTask(
                context, false);
        // isRefresh is passed to the loading view too, so a forced refresh shows the loading state.
        loadingView.setLoading(isRefresh);
        task.setCallback(new ListLoadCallback(this, task, isRefresh));
        // Always asks for page 0 through buildRankParams, independent of pageNumber.
        task.execute(UrlBuilder.buildUrl(AppConfig.baseUrl
                        + "online/getRank.go", buildRankParams(0)
        ));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 点击刷新
            case R.id.layGamePage04Reflesh:
                loadRank(true);
                break;
            case R.id.fab:
                // Past position 30 it jumps straight to the top; nearer the top it animates.
                if (listView.getLastVisiblePosition() > 30) {
                    listView.setSelection(0);
                } else {
                    listView.smoothScrollToPosition(0);
                }
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The analytics event is logged on every click, including the header and clicks ignored
        // below.
        TCAgent.onEvent(
                context,
                "游戏类别");
        // CommonUtils.enabled is a shared flag: a click is ignored while it is true, and it is set
        // before the detail screen starts.
        if (!CommonUtils.enabled) {
            // Accepts 1 through adapter.getCount(); with 20 items, position 20 maps to item 19
            // after the header shift.
            if (position <= 0 || position > adapter.getCount()) {
                return;
            }
            CommonUtils.enabled = true;
            // Subtract one for the header row; position 0, the header itself, opens nothing.
            position -= 1;
            ArticleBean item = adapter.getAppAt(position);
            Intent i = new Intent(context, DetailActivity.class);
            // The item's type, as text, is the id extra; request code -1 is negative, so no result
            // comes back to onActivityResult.
            i.putExtra("id", item.getType() + "");
            ((Activity) context).startActivityForResult(i, -1);
        }

    }

    // firstIndex 记录可视范围首个条目位置
    // lastIndex 记录可视范围尾部条目位置
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The top button shows once the first visible position is past 0, the header.
        if (firstVisibleItem > 0) {
            fabButton.setVisibility(View.VISIBLE);

        } else {
            fabButton.setVisibility(View.GONE);
        }
        // Maps list position to adapter index by dropping the header: firstVisibleItem 5 gives 4,
        // and 0 clamps to 0.
        firstIndex = firstVisibleItem - 1;
        if (firstIndex < 0) {
            firstIndex = 0;
        }
        // First 2 plus 8 visible rows gives 9; with getCount() 10 the cap below makes it 8.
        lastIndex = firstVisibleItem + visibleItemCount - 1;
        // 限制尾部位置，避免数据下标越界
        if (lastIndex >= listView.getCount() - 2) {
            lastIndex = listView.getCount() - 2;
        }
        // 首次出现可见条目时加载可视区域内的图片
        if (firstLoad) {
            // Icons load only once the adapter has rows and the first row's code is non-empty;
            // until then firstLoad stays true and each scroll checks again.
            if (visibleItemCount > 0 && adapter != null
                    && adapter.getCount() > 0
                    && adapter.getAppAt(firstIndex).getCode() != null
                    && !adapter.getAppAt(firstIndex).getCode().equals("")
                    && !adapter.getAppAt(firstIndex).getCode().isEmpty()) {
                // lastIndex is exclusive here: firstIndex 0 and lastIndex 8 try items 0 to 7.
                for (int index = firstIndex; index < lastIndex; index++) {
                    // Icon views are found by the item's hint tag; no matching view gives null and
                    // the item is skipped.
                    ImageView stub = (ImageView) listView.findViewWithTag(adapter.getAppAt(index)
                            .getHint());

                    String imgUrl = adapter.getAppAt(index).getName();
                    if (stub != null && imgUrl != null && !imgUrl.equals("")
                            && !imgUrl.isEmpty()) {

                        adapter.getImageLoader().display(imgUrl,
                                stub);


                    }
                }
                // Cleared only after a pass, so later scrolls skip this block.
                firstLoad = false;
            }
        }
        // Passed on last, so listView's own scroll handling still runs.
        listView.onScroll(view, firstVisibleItem, visibleItemCount,
                totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        listView.onScrollStateChanged(view, scrollState);
    }

    /**
     * Initialized with the other fields before the constructor body, which registers it.
     */
    private DownloadListener downloadListener = new DownloadStateListener3(this);

}
