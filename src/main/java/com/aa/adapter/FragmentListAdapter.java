package com.aa.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.ai;
import android.support.v4.app.w;

import java.util.List;

/**
 * Serves a fixed list of fragments; the page order is the list order.
 */
public class FragmentListAdapter extends ai {

    private List fragments;

    public FragmentListAdapter(w fragmentManager, List fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment a(int position) {
        return (Fragment) this.fragments.get(position);
    }

    @Override
    public int b() {
        return this.fragments.size();
    }
}
