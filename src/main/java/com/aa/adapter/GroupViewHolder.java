/*
 * Caches one CleanAdapter group row's checkbox, title, size, arrow, expand layout and scan view
 * for reuse through the row tag.
 */
package com.aa.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {
    final CleanAdapter adapter;
    View expandLayout;
    CheckBox checkBox;
    TextView titleText;
    TextView sizeText;
    ImageView arrowImage;
    View scanView;

    GroupViewHolder(CleanAdapter adapter) {

        this.adapter = adapter;
    }
}
