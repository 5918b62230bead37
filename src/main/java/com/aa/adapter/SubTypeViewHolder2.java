package com.aa.adapter;

import android.widget.TextView;

/**
 * Holds one grid cell's label; it is kept in the cell view's tag.
 */
class SubTypeViewHolder2 {

	TextView label;
	final SubTypeGridAdapter owner;

	SubTypeViewHolder2(SubTypeGridAdapter adapter) {
		super();
		owner = adapter;
	}
}
