/*
 * Caches the child views of one list row so the row can be rebound without repeated findViewById
 * lookups. The owner is fixed at construction.
 */
package com.aa.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

class ListItemHolder {
	final AppListAdapter owner;
	SimpleDraweeView image;
	RelativeLayout row;
	TextView titleText, subtitleText,priceText,tagText,countText;
	LinearLayout container;
	Button button;
	
	ListItemHolder(AppListAdapter owner){
		this.owner = owner;
	}
}
