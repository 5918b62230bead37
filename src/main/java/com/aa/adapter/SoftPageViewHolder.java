/*
 * Holds the title, image, row container and sub-type grid of one category row, so SoftPageAdapter
 * can rebind a recycled view without new lookups.
 */
package com.aa.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.view.control.NoScrollGridView;
import com.facebook.drawee.view.SimpleDraweeView;

class SoftPageViewHolder {
	final SoftPageAdapter adapter;
	TextView titleText;
	SimpleDraweeView image;
	LinearLayout container;
	NoScrollGridView gridView;
	
	SoftPageViewHolder(SoftPageAdapter adapter){
		this.adapter = adapter;
	}
}
