/*
 * Holds the widgets of one installed-app row, filled once by InstalledAdapter at inflation and
 * kept in the row's tag so recycled rows skip the lookups.
 */
package com.aa.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.view.control.MyImageView;

class InstalledViewHolder {
    final InstalledAdapter adapter;
    View bottomLine;
    TextView dateText;
    RelativeLayout detailLayout, uninstallLayout;
    Button uninstallButton;

    TextView titleText, sizeText, versionText;
    MyImageView iconView;

    InstalledViewHolder(final InstalledAdapter adapter) {
        this.adapter = adapter;
    }
}
