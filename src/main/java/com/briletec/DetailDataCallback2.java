package com.briletec;

import android.view.View;

import java.util.HashMap;

import com.app.common.AppConfig;
import com.app.common.Callback;
import com.aa.xml.AppMapParser;

/**
 * Callback handles the data returned from the server for the detail page
 * @see com.app.common.Callback
 */
class DetailDataCallback2 implements Callback {
	/**
	 * Detail page of the application
	 */
	final DetailActivity activity;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            Detail page
	 */
	DetailDataCallback2(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object data) {
		activity.detailHelper.stopLoading();
		AppMapParser parser = new AppMapParser(activity);
		HashMap map = parser.parseDetail((String) data);
		// The result is cached under "session" before binding, even when it is null; bindAppData
		// reads that state.
		AppConfig.cache.put("session", map);
		activity.bindAppData();
		
		// A null map means parsing failed; the refresh layout is shown, and tapping it is handled
		// by the activity.
		if (map != null)
			activity.refreshLayout.setVisibility(View.GONE);
		else {
			activity.refreshLayout.setVisibility(View.VISIBLE);
			activity.refreshLayout.setOnClickListener(activity);
		}
	}
}
