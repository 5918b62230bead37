/*
 * Supplies ViewPager pages from a list of fragments given at construction, one page per entry, in
 * list order.
 */
package com.aa.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class FragmentListAdapter extends FragmentStatePagerAdapter {

    private List fragments;

    public FragmentListAdapter(FragmentManager fragmentManager, List fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance at that position rather than building a new one.
        return (Fragment) this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }
}
