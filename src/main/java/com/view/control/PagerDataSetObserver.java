/*
 * Forwards both data changes and invalidation from an adapter to ViewPagerCompat.dataSetChanged,
 * so an invalidated data set is handled just like a changed one.
 */
package com.view.control;

import android.database.DataSetObserver;

class PagerDataSetObserver extends DataSetObserver {
    final ViewPagerCompat viewPager;

    PagerDataSetObserver(ViewPagerCompat viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onChanged() {
        viewPager.dataSetChanged();
    }

    @Override
    public void onInvalidated() {
        viewPager.dataSetChanged();
    }
}
