package com.briletec;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import wcl.com.yqshop.R;

/**
 * Lists the items' toString text, reusing recycled rows through a holder kept in each view's tag.
 */
class DropdownAdapter extends BaseAdapter {

	public DropdownAdapter(FeedBackActivity feedbackactivity,
			Context context1, List list) {
		activity = feedbackactivity;
		context = context1;
		items = list;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int i) {
		return items.get(i);
	}

	/**
	 * Every row has id 0, so the ids cannot tell rows apart.
	 */
	public long getItemId(int i) {
		return 0L;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		DropdownViewHolder dropdownviewholder;
		// Only new rows are inflated; a recycled row gets its holder back from its tag.
		if (view == null) {
			dropdownviewholder = new DropdownViewHolder(this);
			view = LayoutInflater.from(context).inflate(
					R.layout.spinner_dropdown_item, null);
			dropdownviewholder.label = (TextView) view
					.findViewById(R.id.spinner_dropdown_txt);
			view.setTag(dropdownviewholder);
		} else {
			dropdownviewholder = (DropdownViewHolder) view.getTag();
		}
		dropdownviewholder.label.setText(items.get(i).toString());
		return view;
	}

	private Context context;
	private List items;
	final FeedBackActivity activity;
}
