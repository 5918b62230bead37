package com.aa.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.view.control.NoScrollGridView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holds the container, icon, title and subtype grid of one category row.
 */
class ViewHolder {

	LinearLayout container;
	SimpleDraweeView icon;
	final SoftwareListAdapter owner;
	NoScrollGridView grid;
	TextView title;

	ViewHolder(SoftwareListAdapter adapter) {
		super();
		owner = adapter;
	}
}
