package com.view.control;

import android.support.v4.view.bo;

interface OnAdapterChangedListener {
    /**
     * Implementations get both adapters in one call, old first, then new.
     */
    void onAdapterChanged(bo oldAdapter, bo newAdapter);
}
