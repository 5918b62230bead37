package com.aa.adapter;

import android.widget.TextView;

/**
 * Caches the name TextView of one subtype cell.
 */
class SubTypeViewHolder {
	final SubTypeAdapter adapter;
	TextView nameText;
	
	SubTypeViewHolder(SubTypeAdapter adapter){
		this.adapter = adapter;
	}
}
