package com.briletec;

/**
 * Reacts to pager events; only page selection does anything, the scroll and scroll-state callbacks
 * are left empty.
 */
class PageChangeListener2 implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final ClassificationActivity activity;

    PageChangeListener2(ClassificationActivity classificationactivity) {
        activity = classificationactivity;
    }

    @Override
    public void onPageSelected(int i) {
        // Pages not yet in the cache get no selection callback, but the position is still recorded
        // either way.
        if(activity.pageCache.containsKey(i))
            ((ClassifyPage)activity.pageCache.get(i)).reloadIfEmpty();
        activity.startPosition = i;
    }

    @Override
    public void onPageScrolled(int i, float f1, int j) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
