package com.briletec;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.app.common.CommonUtils;
import com.app.common.ExitApplication;
import com.app.common.LogUploader;
import com.app.service.LocalService;
import com.view.control.MyViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import wcl.com.yqshop.R;

/**
 * 主界面：标题栏、底部标签栏和五个标签页面（0 首页、1 软件、2 游戏、3 专题、4 管理）
 */
public class MainActivity extends Activity implements View.OnClickListener {
    /**标签页面容器**/
    public static MyViewPager viewPager;
    /**首页控制器，由 MainPagerAdapter 创建**/
    public static MainPageController mainPage01Gui;
    /**按过一次返回键，两秒内再按退出**/
    static boolean backPressedOnce = false;

    /**五个标签页面**/
    View homePageView, softPageView, gamePageView, seminarPageView, downloadPageView;
    /**
     * Index is the tab number, 0 home to 4 manager; initPage and the pager adapter look pages up
     * by it.
     */
    private List pages = new ArrayList();
    /**管理页，由 MainPagerAdapter 创建**/
    ManagerTabsView downloadPage;
    /**各标签页面建立的子页面，onDestroy 时移除它们的下载和网络监听**/
    List<ListeningPage> listeningPages = new ArrayList<ListeningPage>();
    /**非首页的标题栏**/
    View mainHeader2;
    /**更多菜单**/
    PopupWindow moreMenuPopup;
    View moreMenuLayout;
    /**上次按返回键或菜单键的时间**/
    long lastBackTime;
    /**切到移动网络时已暂停下载**/
    boolean downloadPending = false;
    /**标签指示条的偏移和宽度，MainPageChangeListener 读取**/
    int indicatorOffset, indicatorWidth;
    private ViewGroup bottomTabs;
    private NetworkChangeReceiver networkReceiver;
    /**本应用新版本的检查和提示**/
    UpdateDialog updateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ExitApplication.getInstance().addActivity(this);
        // Runs on every create; if LocalService is already running, Android only delivers the
        // start again instead of creating it twice.
        startService(new Intent(this, LocalService.class));
        updateDialog = new UpdateDialog(this);
        updateDialog.startUpdate();

        mainHeader2 = findViewById(R.id.mainHeader2);
        // Both headers get the same handlers, so search, more and download work whichever header
        // is showing.
        View[] headers = {findViewById(R.id.mainHeader), mainHeader2};
        for (View header : headers) {
            header.findViewById(R.id.ivSearch).setOnClickListener(this);
            header.findViewById(R.id.ivMore).setOnClickListener(this);
            // The header download icon jumps to tab 4, the manager page.
            header.findViewById(R.id.ivHeaderDownload).setOnClickListener(new TabClickListener2(this, 4));
        }

        LayoutInflater inflater = getLayoutInflater();
        homePageView = inflater.inflate(R.layout.main_page01, null);
        softPageView = inflater.inflate(R.layout.main_page02, null);
        gamePageView = inflater.inflate(R.layout.main_page03, null);
        seminarPageView = inflater.inflate(R.layout.main_page04, null);
        downloadPageView = inflater.inflate(R.layout.main_page05, null);
        // Kept in tab order; reordering breaks initPage, reportClick and the bottom tab mapping.
        pages.add(homePageView);
        pages.add(softPageView);
        pages.add(gamePageView);
        pages.add(seminarPageView);
        pages.add(downloadPageView);

        viewPager = (MyViewPager) findViewById(R.id.mainViewPager);
        viewPager.setAdapter(new MainPagerAdapter(this, pages));
        viewPager.setOnPageChangeListener(new MainPageChangeListener(this));

        bottomTabs = (ViewGroup) findViewById(R.id.mainBottomTabs);
        for (int i = 0; i < bottomTabs.getChildCount(); i++) {
            // Bottom tab child i opens page i, so the children must be laid out in page order.
            bottomTabs.getChildAt(i).setOnClickListener(new TabClickListener2(this, i));
        }
        updateHomeTabs(0);

        networkReceiver = new NetworkChangeReceiver(this);
        // Must stay paired with the unregister in onDestroy, or the receiver leaks with the
        // activity.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent() calls return this newer intent.
        setIntent(intent);
        handleDeepLink(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.enabled = false;
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(networkReceiver);
        updateDialog.dismiss();
        // Removes what each built sub page added to AppDownloadManager or NetworkMonitor, so they
        // stop calling into this activity's views.
        for (ListeningPage page : listeningPages) {
            page.removeListeners();
        }
        // The static field would otherwise keep the old controller, and through it the activity,
        // after destroy.
        mainPage01Gui = null;
        super.onDestroy();
    }

    /**
     * 通知栏进入：isUpdateSoft 打开管理页的更新页，isDownloadClick 打开管理页的下载页。
     * 在页面容器布局之后切换，因为第一次调用来自容器创建页面的过程中。
     */
    void handleDeepLink(Intent intent) {
        // isUpdateSoft wins when both are set: 1 for the update page, else 0 for downloads, else
        // -1 for no jump.
        final int managerPage = intent.getBooleanExtra("isUpdateSoft", false) ? 1
                : intent.getBooleanExtra("isDownloadClick", false) ? 0 : -1;
        if (managerPage >= 0) {
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(4, false);
                    // Needs ManagerTabsView to have been built already, since managerPager is its
                    // static field.
                    ManagerTabsView.managerPager.setCurrentItem(managerPage, false);
                }
            });
        }
    }

    /**
     * 标签页面第一次显示时创建其内容；首页和管理页由 MainPagerAdapter 创建
     */
    void initPage(int index) {
        View page = (View) pages.get(index);
        // The tag marks a page whose content is built, so initPage can be called on every visit.
        if (page.getTag() == null) {
            // Tabs 0 and 4 match no branch here but are still tagged.
            if (index == 1) {
                new SoftTabController(this, page);
            } else if (index == 2) {
                // Sub tab i gets layouts[i], so the first game tab shows new_game_page02.
                new SubPageTabs(page, new int[] {R.layout.new_game_page02, R.layout.new_game_page03,
                        R.layout.new_game_page04, R.layout.new_game_page01});
            } else if (index == 3) {
                new SubPageTabs(page, new int[] {R.layout.new_special_page01, R.layout.new_special_page02,
                        R.layout.new_special_page03});
            }
            page.setTag("inited");
        }
    }

    /**
     * 首页标签
     */
    void updateHomeTabs(int index) {
        updateBottomTabs(index);
    }

    /**
     * 高亮当前底部标签
     */
    void updateBottomTabs(int index) {
        for (int i = 0; i < bottomTabs.getChildCount(); i++) {
            ((TextView) bottomTabs.getChildAt(i)).setTextColor(getResources().getColor(
                    i == index ? R.color.main_color : R.color.main_text_color_sub_heading));
        }
    }

    /**
     * 记录标签页面的切换：页面 0..4 记为 1000..5000
     */
    void reportClick(int index) {
        LogUploader.recordEvent(this, (index + 1) * 1000);
    }

    /**
     * 显示更多菜单：分享、设置、意见反馈、垃圾清理、连接电脑、关于
     */
    void showMoreMenu() {
        moreMenuLayout = getLayoutInflater().inflate(R.layout.main_more_menu, null);
        moreMenuLayout.setOnKeyListener(new MenuKeyListener(this));
        bindMenuRow(R.id.layMenuShare, new ShareTabTouchListener(this));
        bindMenuRow(R.id.layMenuSetting, new SettingTabTouchListener(this));
        bindMenuRow(R.id.layMenuFeedback, new FeedbackTabTouchListener(this));
        bindMenuRow(R.id.layMenuClean, new CleanTabTouchListener(this));
        bindMenuRow(R.id.layMenuWifi, new WifiTabTouchListener(this));
        bindMenuRow(R.id.layMenuAbout, new AboutTabTouchListener(this));
        // The last argument makes the popup focusable, so its content receives key events.
        moreMenuPopup = new PopupWindow(moreMenuLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is required for the popup to close on back or an outside touch on older
        // Android versions.
        moreMenuPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        moreMenuPopup.showAtLocation(viewPager, Gravity.TOP | Gravity.RIGHT, 0,
                getResources().getDimensionPixelSize(R.dimen.main_header_height));
    }

    private void bindMenuRow(int id, View.OnTouchListener touchListener) {
        View row = moreMenuLayout.findViewById(id);
        row.setOnTouchListener(touchListener);
        row.setOnClickListener(this);
    }

    private void openMenuItem(Class target) {
        // The view is dropped too, so the next open builds a fresh menu.
        moreMenuPopup.dismiss();
        moreMenuLayout = null;
        startActivity(new Intent(this, target));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSearch:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.ivMore:
                showMoreMenu();
                break;
            case R.id.layMenuShare:
                openMenuItem(ShareActivity.class);
                break;
            case R.id.layMenuSetting:
                openMenuItem(SettingActivity.class);
                break;
            case R.id.layMenuFeedback:
                openMenuItem(FeedBackActivity.class);
                break;
            case R.id.layMenuClean:
                openMenuItem(CleanRubActivity.class);
                break;
            case R.id.layMenuWifi:
                openMenuItem(LinkPcActivity.class);
                break;
            case R.id.layMenuAbout:
                openMenuItem(AboutActivity.class);
                break;
        }
    }

    /**
     * 菜单键打开更多菜单；返回键按两次退出，两次间隔不超过两秒
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            lastBackTime = System.currentTimeMillis();
            showMoreMenu();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            lastBackTime = System.currentTimeMillis();
            // A second press finishes only while the flag is still set; the task below is
            // scheduled to end that window after 2000 ms.
            if (backPressedOnce) {
                finish();
            } else {
                backPressedOnce = true;
                Toast.makeText(this, R.string.exit_prompt, Toast.LENGTH_SHORT).show();
                // Timer runs the task on its own background thread, not the UI thread.
                new Timer().schedule(new ResetClickFlagTask(this), 2000);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 游戏页、专题页的子标签：点击标签或滑动切换子页面，子页面内容在第一次显示时创建
     */
    class SubPageTabs extends ViewPager.SimpleOnPageChangeListener implements View.OnClickListener {
        final int[] layouts;
        final List pages = new ArrayList();
        final ViewGroup tabs;
        final ViewPager pager;

        SubPageTabs(View root, int[] layouts) {
            this.layouts = layouts;
            tabs = (ViewGroup) root.findViewById(R.id.sub_tab_linear);
            pager = (ViewPager) root.findViewById(R.id.vPagerSub);
            for (int i = 0; i < layouts.length; i++) {
                pages.add(getLayoutInflater().inflate(layouts[i], null));
                tabs.getChildAt(i).setOnClickListener(this);
            }
            // SoftPagerAdapter 只用到页面列表
            pager.setAdapter(new SoftPagerAdapter(null, pages));
            pager.setOnPageChangeListener(this);
            // Called directly because setting an adapter does not fire onPageSelected; this builds
            // the first sub page and highlights its tab.
            onPageSelected(0);
        }

        @Override
        public void onClick(View v) {
            pager.setCurrentItem(tabs.indexOfChild(v), false);
        }

        @Override
        public void onPageSelected(int position) {
            View page = (View) pages.get(position);
            // Built once per sub page; the tag stops a second build when the tab is revisited.
            if (page.getTag() == null) {
                switch (layouts[position]) {
                    case R.layout.new_game_page01:
                        // Each built page joins listeningPages so onDestroy can remove its
                        // listeners.
                        listeningPages.add(new GamePageView(MainActivity.this, page));
                        break;
                    case R.layout.new_game_page02:
                        listeningPages.add(new GamePage02Init(MainActivity.this, page));
                        break;
                    case R.layout.new_game_page03:
                        listeningPages.add(new GameRankPage(MainActivity.this, page));
                        break;
                    case R.layout.new_game_page04:
                        listeningPages.add(new RankListFragment(MainActivity.this, page));
                        break;
                    case R.layout.new_special_page01:
                        listeningPages.add(new SoftSeminarView(MainActivity.this, page));
                        break;
                    case R.layout.new_special_page02:
                        listeningPages.add(new GameSeminarView(MainActivity.this, page));
                        break;
                    case R.layout.new_special_page03:
                        listeningPages.add(new SeminarListView(MainActivity.this, page));
                        break;
                }
                page.setTag("inited");
            }
            for (int i = 0; i < tabs.getChildCount(); i++) {
                ((TextView) tabs.getChildAt(i)).setTextColor(getResources().getColor(
                        i == position ? R.color.main_color : R.color.main_text_color_sub_heading));
            }
        }
    }
}
