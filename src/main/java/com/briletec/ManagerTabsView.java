package com.briletec;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.view.control.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import wcl.com.yqshop.R;

/**
 * 管理页：下载、更新、忽略、已安装四个子页面，标签上显示各自的数量。
 * 子页面内容在第一次显示时创建。
 */
public class ManagerTabsView implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**子页面容器，多选时禁止滑动**/
    public static MyViewPager managerPager;
    /**管理页根视图，弹出操作栏的锚点**/
    public static View rootView;
    /**标签上的数量**/
    public static TextView downloadCount, updateCount, ignoreCount, installCount;

    final MainActivity activity;
    /**子页面视图**/
    List pages = new ArrayList();
    private ViewGroup tabs;

    public ManagerTabsView(MainActivity activity, View view) {
        this.activity = activity;
        // The static fields point at the latest instance's views; a new instance replaces them.
        rootView = view;
        downloadCount = (TextView) view.findViewById(R.id.txtManagerDownloadCount);
        updateCount = (TextView) view.findViewById(R.id.txtManagerUpdateCount);
        ignoreCount = (TextView) view.findViewById(R.id.txtManagerIgnoreCount);
        installCount = (TextView) view.findViewById(R.id.txtManagerInstallCount);

        LayoutInflater inflater = LayoutInflater.from(activity);
        // This order is the index order used by initPage and MainActivity.handleDeepLink: 0
        // download, 1 update.
        pages.add(inflater.inflate(R.layout.manager_download_page, null));
        pages.add(inflater.inflate(R.layout.manager_update_page, null));
        pages.add(inflater.inflate(R.layout.manager_ignore_page, null));
        pages.add(inflater.inflate(R.layout.manager_uninstall_page, null));

        tabs = (ViewGroup) view.findViewById(R.id.manager_tab_linear);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Tab child i selects sub page i, so the tab children must follow the page order.
            tabs.getChildAt(i).setOnClickListener(this);
        }
        managerPager = (MyViewPager) view.findViewById(R.id.vPagerManager);
        managerPager.setAdapter(new ViewListPagerAdapter(this, pages));
        managerPager.setOnPageChangeListener(this);
        // Called directly because setting the adapter does not fire onPageSelected; this
        // highlights tab 0.
        onPageSelected(0);
    }

    /**
     * 子页面第一次创建时建立其内容
     */
    void initPage(int index) {
        View page = (View) pages.get(index);
        // The tag stops a second build; each built page joins MainActivity.listeningPages so its
        // listeners are removed in onDestroy.
        if (page.getTag() == null) {
            switch (index) {
                case 0:
                    activity.listeningPages.add(new DownloadPage(activity, page));
                    break;
                case 1:
                    activity.listeningPages.add(new UpdatePage(activity, page));
                    break;
                case 2:
                    activity.listeningPages.add(new UpdateManagerFragment(activity, page));
                    break;
                case 3:
                    activity.listeningPages.add(new UninstallPage(activity, page));
                    break;
            }
            page.setTag("inited");
        }
    }

    @Override
    public void onClick(View v) {
        // Unlike the game and topic sub tabs, this switch animates.
        managerPager.setCurrentItem(tabs.indexOfChild(v));
    }

    /**
     * 当前子页面的标签白底，其余灰底
     */
    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setBackgroundColor(activity.getResources().getColor(
                    i == position ? R.color.white : R.color.main_bg_color));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
