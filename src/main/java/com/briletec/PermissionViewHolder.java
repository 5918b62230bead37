/*
 * Holds a permission row's title and detail views so recycled rows skip findViewById.
 */
package com.briletec;

import android.widget.TextView;

class PermissionViewHolder {
	
	final PermissionListAdapter adapter;
	
	TextView titleView;
	
	TextView detailView;
	
	PermissionViewHolder(PermissionListAdapter adapter) {
		this.adapter = adapter;
	}
}
