/*
 * Updates ClassificationActivity when its pager selects a page. The page cached for that position,
 * if any, gets reloadIfEmpty, and startPosition records the position. Scroll events are ignored.
 */
package com.briletec;

class PageChangeListener2 implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final ClassificationActivity activity;

    PageChangeListener2(ClassificationActivity classificationactivity) {
        activity = classificationactivity;
    }

    @Override
    public void onPageSelected(int position) {
        if(activity.pageCache.containsKey(position))
            activity.pageCache.get(position).reloadIfEmpty();
        activity.startPosition = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
