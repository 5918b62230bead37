/*
 * Keeps the main activity in step with its pager. Each selection first initialises the page, then
 * branches on the pager's current item. Item 0 refreshes the home tabs, hides the second header
 * and resumes the home controller's loading. Any other item clears the translucent status flag,
 * refreshes the bottom tabs, shows the header, enables horizontal swiping and pauses that loading.
 * Every selection ends with a click report.
 */
package com.briletec;

import android.view.View;
import android.view.WindowManager;

/**
 * 首页面页面切换事件
 */
public class MainPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    /**主Activity引用**/
    final MainActivity activity;
    int tabWidth;

    /**
     * 构造方法
     * @param activity 主Activity
     **/
    public MainPageChangeListener(final MainActivity activity) {
        this.activity = activity;
        // One tab slot spans the indicator plus its offset on each side; for example, offset 10
        // and width 40 give 60.
        tabWidth = activity.indicatorOffset * 2 + activity.indicatorWidth;
    }

    /**
     * 滚动调用方法
     **/
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * 页面切换
     * @param position 当前页
     **/
    public void onPageSelected(final int position) {
        activity.initPage(position);
        if (MainActivity.viewPager.getCurrentItem() == 0) {
            activity.updateHomeTabs(position);
            activity.mainHeader2.setVisibility(View.GONE);
            if (MainActivity.mainPage01Gui != null) {
                MainActivity.mainPage01Gui.resumeLoading();
            }
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.updateBottomTabs(position);
            activity.mainHeader2.setVisibility(View.VISIBLE);

            //可以侧滑
            MainActivity.viewPager.setCanHoriScroll(true);
            if (MainActivity.mainPage01Gui != null) {
                MainActivity.mainPage01Gui.pauseLoading();
            }
        }
        activity.reportClick(position);
    }

    /**
     * 页面状态改变事件
     **/
    public void onPageScrollStateChanged(int state) {
    }
}
