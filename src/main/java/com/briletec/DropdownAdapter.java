/*
 * List adapter for the feedback screen's dropdown that shows each item's toString() in a
 * spinner_dropdown_item row, reusing rows through a view holder.
 */
package com.briletec;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import wcl.com.yqshop.R;

class DropdownAdapter extends BaseAdapter {

	public DropdownAdapter(FeedBackActivity feedbackactivity,
			Context context, List items) {
		activity = feedbackactivity;
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int i) {
		return items.get(i);
	}

	public long getItemId(int i) {
		// Every row reports id 0, so ids cannot tell items apart.
		return 0L;
	}

	public View getView(int position, View view, ViewGroup parent) {
		DropdownViewHolder holder;
		// A row is inflated only when no recycled view is given; the holder stored as its tag
		// saves the findViewById call when the row is reused.
		if (view == null) {
			holder = new DropdownViewHolder(this);
			view = LayoutInflater.from(context).inflate(
					R.layout.spinner_dropdown_item, null);
			holder.label = (TextView) view
					.findViewById(R.id.spinner_dropdown_txt);
			view.setTag(holder);
		} else {
			holder = (DropdownViewHolder) view.getTag();
		}
		holder.label.setText(items.get(position).toString());
		return view;
	}

	private Context context;
	private List items;
	final FeedBackActivity activity;
}
