/*
 * Callback given the previous and the new PagerAdapter when a pager's adapter is replaced.
 */
package com.view.control;

import android.support.v4.view.PagerAdapter;

interface OnAdapterChangedListener {
    void onAdapterChanged(PagerAdapter oldAdapter, PagerAdapter newAdapter);
}
