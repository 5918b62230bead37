/*
 * Moves the main pager to the tab index fixed at construction when the tab is clicked.
 */
package com.briletec;

import android.view.View;

/**
 * 标签项单击处理事件
 */
class TabClickListener2 implements View.OnClickListener {
    /**主Activity引用**/
    final MainActivity activity;
    /**点击标签项**/
    public int tabIndex = 0;

    /**
     * 构造方法
     * @param activity 主Activity
     * @param index    点击标签项
     **/
    public TabClickListener2(final MainActivity activity, final int index) {
        this.activity = activity;
        tabIndex = index;
    }

    @Override
    public void onClick(View v) {
        if (tabIndex == 0 && MainActivity.viewPager.getCurrentItem() == 0 && MainActivity.mainPage01Gui.isScrollIdle()) {
        }
        // setCurrentItem is called only when the pager is on another page; clicking the tab
        // already showing changes nothing.
        if (MainActivity.viewPager.getCurrentItem() != tabIndex) {
            MainActivity.viewPager.setCurrentItem(tabIndex);
        }
    }
}
