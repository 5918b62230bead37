package com.briletec;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import com.app.common.ExitApplication;

import java.util.LinkedHashMap;
import java.util.Map;

import wcl.com.yqshop.R;

/**
 * Lists the permissions of an app with what each one allows. The extra "permission" holds one
 * permission per line as "name:description"; a description may list several parts separated by
 * ",", which the list shows one per line.
 */
public class PermissionActivity extends Activity {
	/**
	 * Set in onCreate before the adapter is built; the adapter is also given this activity.
	 */
	LayoutInflater inflater;

	/**
	 * Splits the text at line breaks and each line at its first ":". A line without ":" is a name
	 * with an empty description; blank lines are skipped. The map keeps the order of the lines.
	 */
	static Map<String, String> parsePermissions(String text) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (text == null)
			return map;
		// Lines are split only at "\n". A "\r" left at a line's end is removed by trim.
		for (String line : text.split("\n")) {
			if (line.trim().length() == 0)
				continue;
			// Only the first ":" splits the line, so "a:b:c" gives name "a" and description "b:c".
			int index = line.indexOf(':');
			// A repeated name keeps its first position in the map, but the later description
			// replaces the earlier one.
			if (index < 0)
				map.put(line.trim(), "");
			else
				map.put(line.substring(0, index).trim(), line.substring(index + 1).trim());
		}
		return map;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.permission_layout);
		inflater = LayoutInflater.from(this);
		// A missing extra gives an empty map, so the list shows no rows.
		Map<String, String> permissions = parsePermissions(getIntent().getStringExtra("permission"));
		ListView listView = (ListView) findViewById(R.id.permission_list);
		listView.setAdapter(new PermissionListAdapter(this, this, permissions));
		listView.setOnItemClickListener(new PermissionItemClickListener(this));
		TextView confirm = (TextView) findViewById(R.id.permission_confirm);
		confirm.setOnClickListener(new PermissionConfirmListener(this));
		ExitApplication.getInstance().addActivity(this);
	}
}
