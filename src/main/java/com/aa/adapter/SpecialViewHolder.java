/*
 * Keeps the title, image and both divider lines of one special-list row for reuse by
 * SpecialListAdapter.
 */
package com.aa.adapter;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

class SpecialViewHolder {
	final SpecialListAdapter owner;
	TextView titleText;
	SimpleDraweeView image;
	View bottomLine,topLine;
	
	SpecialViewHolder(SpecialListAdapter owner){
		this.owner = owner;
	}
}
