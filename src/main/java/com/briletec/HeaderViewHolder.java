/*
 * View holder for the header row of the special detail list. It keeps the activity and the text
 * view that SpecialDetailAdapter fills with the activity's slogan at position 0.
 */
package com.briletec;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import wcl.com.yqshop.R;

class HeaderViewHolder extends RecyclerView.ViewHolder {
    final SpecialDetailActivity activity;
    public TextView textView;

    public HeaderViewHolder(SpecialDetailActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        this.textView = (TextView) itemView.findViewById(R.id.special_text);
    }
}
