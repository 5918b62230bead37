/*
 * Serves a fixed list of page views to a ViewPager. Each view is added to the container the first
 * time it is needed and is never removed, since destroyItem does nothing. The view itself serves
 * as the page key.
 */
package com.briletec;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class SoftPagerAdapter extends PagerAdapter {
    final SoftTabController outer;
    private List pages;

    public SoftPagerAdapter(SoftTabController controller, List pages) {
        outer = controller;
        this.pages = pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡

        boolean isExist = false;

        // Checks the children by identity. Adding a view that already has this container as its
        // parent would throw, because a view can have only one parent.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (pages.get(position) == container.getChildAt(i)) {
                isExist = true;
            }
        }

        if (!isExist) {
            container.addView((View) pages.get(position));// 添加页卡
        }

        // The view is returned as the key, which is why isViewFromObject can compare the two
        // directly.
        return pages.get(position); // 返回该view对象
    }

    @Override
    public int getCount() {
        return pages.size();// 返回页卡的数量
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

}
