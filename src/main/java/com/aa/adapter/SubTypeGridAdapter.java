package com.aa.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.bean.NewSubTypeBean;

import java.util.List;

import wcl.com.yqshop.R;

// 子列表的GridView
class SubTypeGridAdapter extends BaseAdapter {

	List entries;
	final SoftwareListAdapter owner;

	public SubTypeGridAdapter(SoftwareListAdapter adapter, List list) {
		super();
		owner = adapter;
		entries = list;
	}

	public int getCount() {
		int count = 0;
		if (entries != null) {
			// Shows at most the first 8 subtypes, whatever the list length.
			if (entries.size() > 8)
				count = 8;
			else
				count = entries.size();
		}
		return count;
	}

	public Object getItem(int position) {
		return entries.get(position);
	}

	public long getItemId(int position) {
		// Every cell reports id 0.
		return 0L;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		SubTypeViewHolder2 holder;
		if (convertView == null) {
			holder = new SubTypeViewHolder2(this);
			convertView = owner.inflater.inflate(
					R.layout.new_soft_page01_item_item, null);
			holder.label = (TextView) convertView
					.findViewById(R.id.Soft_page01_listView_gridView_tx);
			convertView.setTag(holder);
		} else {
			holder = (SubTypeViewHolder2) convertView.getTag();
		}
		// A subtype named the literal string "null" has its label hidden and disabled, a real one
		// shown and enabled; its text is still set.
		if (((NewSubTypeBean) entries.get(position)).getName().equals("null")) {
			holder.label.setVisibility(View.GONE);
			holder.label.setEnabled(false);
		} else {
			holder.label.setVisibility(View.VISIBLE);
			holder.label.setEnabled(true);
		}
		holder.label.setText(((NewSubTypeBean) entries.get(position)).getName());
		return convertView;
	}
}
