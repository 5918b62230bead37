package com.briletec;

import android.widget.TextView;

/**
 * Holds the label view of one dropdown row so the adapter can reuse it.
 */
class DropdownViewHolder {

	DropdownViewHolder(DropdownAdapter dropdownadapter) {
		adapter = dropdownadapter;
	}

	TextView label;
	final DropdownAdapter adapter;
}
