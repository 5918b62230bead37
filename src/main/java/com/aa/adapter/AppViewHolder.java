/*
 * Holds the title, icon and checkbox views of one AppListAdapter2 row, stored as the row's tag for
 * reuse.
 */
package com.aa.adapter;

import android.widget.Button;
import android.widget.TextView;

import com.view.control.MyImageView;

class AppViewHolder {
    Button checkBox;
    final AppListAdapter2 adapter;
    TextView titleText;
    MyImageView icon;

    AppViewHolder(AppListAdapter2 adapter) {
        this.adapter = adapter;
    }
}
