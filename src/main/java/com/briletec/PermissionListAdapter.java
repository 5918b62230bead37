/*
 * Feeds a list with one row per map entry, the key as title and the value as detail. Keys are
 * copied once, in the map's iteration order, so a row position can pick its key. Rows are inflated
 * from pop_listview_item through the activity's inflater and reused via PermissionViewHolder. The
 * detail text has its newlines removed and each comma turned into a line break.
 */
package com.briletec;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import wcl.com.yqshop.R;

class PermissionListAdapter extends BaseAdapter {
	
	final PermissionActivity activity;
	
	Context context;

	Map<String, String> map;

	/**
	 * Row i shows keys.get(i) and its map value.
	 */
	List<String> keys = new ArrayList<String>();

	public PermissionListAdapter(PermissionActivity activity, Context context, Map<String, String> map) {
		this.activity = activity;
		this.context = context;
		this.map = map;

		Iterator<String> iter = map.keySet().iterator();
		while (iter.hasNext()) {
			String key = iter.next();
			keys.add(key);
		}
	}

	@Override
	public int getCount() {

		return map.size();
	}

	@Override
	public Object getItem(int index) {

		return map.get(index);
	}

	@Override
	public long getItemId(int index) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PermissionViewHolder holder;
		if (convertView == null) {
			holder = new PermissionViewHolder(this);
			convertView = activity.inflater.inflate(R.layout.pop_listview_item,
					null);

			holder.titleView = (TextView) convertView.findViewById(R.id.detail_pop_tx);
			holder.detailView = (TextView) convertView.findViewById(R.id.detail_pop_tx02);
			// Takes the spacing off the height once, when the row is made, so a recycled row
			// keeps its height.
			holder.detailView.getLayoutParams().height = holder.detailView.getLayoutParams().height- activity.getResources().getDimensionPixelSize(R.dimen.permission_tx2_linespacing);
			convertView.setTag(holder);
		} else {

			holder = (PermissionViewHolder) convertView.getTag();
		}

		final String name = keys.get(position);
		String text = name.replace("\n", "").trim();
		holder.titleView.setText(text);
		
		final String description = map.get(keys.get(position));
		text = description.replace("\n", "").trim();
		String lines = "";
		// E.g. "read contacts, write contacts" becomes two lines, the second keeping its leading
		// space; a value with no comma stays one line, and split drops trailing empty pieces, so
		// "a,b," gives two lines.
		String[] texts = text.split(",");
		int index=0;
		for (String t : texts) {
			// The first piece starts the text; each later piece follows a line break.
			if (index++ == 0) {
				lines = t;
			}
			else {
				lines = lines + "\n"+t;
			}
		}
		holder.detailView.setText(lines);
		return convertView;
	}

	
}
