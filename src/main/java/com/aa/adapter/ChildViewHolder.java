/*
 * Caches the checkbox, icon, title and size views of one CleanAdapter child row, so recycled rows
 * skip repeated lookups.
 */
package com.aa.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ChildViewHolder {
    final CleanAdapter adapter;

    Button checkBox;
    ImageView icon;

    TextView titleText;
    TextView sizeText;

    ChildViewHolder(CleanAdapter adapter) {

        this.adapter = adapter;
    }
}
