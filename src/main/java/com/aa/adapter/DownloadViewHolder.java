/*
 * Caches the widgets of one download row so DownloadAdapter looks them up once at inflation and
 * reuses them through the row's tag. The fields are package-visible and are filled in by the
 * adapter, not by this class.
 */
package com.aa.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

class DownloadViewHolder {
    SimpleDraweeView iconImage;
    LinearLayout deleteLayout;
    Button downloadButton;
    RelativeLayout downloadLayout;
    LinearLayout detailLayout;
    RelativeLayout appInfoLayout;
    /**
     * Holds a reference to the adapter, which nothing reads.
     */
    final DownloadAdapter adapter;
    ProgressBar progressBar;
    TextView installText, nameText, rateText, remarkText;
    TextView sizeText;
    RelativeLayout topLayout;
    View bottomLine;
    TextView speedText;
    View shrinkLayout;

    DownloadViewHolder(final DownloadAdapter adapter) {
        this.adapter = adapter;
    }
}
