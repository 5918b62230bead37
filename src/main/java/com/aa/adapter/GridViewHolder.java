/*
 * Caches a grid cell's title text and image view for reuse by DetailGridAdapter.
 */
package com.aa.adapter;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

class GridViewHolder {
    SimpleDraweeView iconImage;
    final DetailGridAdapter adapter;
    TextView titleText;

    GridViewHolder(final DetailGridAdapter adapter) {
        this.adapter = adapter;
    }
}
