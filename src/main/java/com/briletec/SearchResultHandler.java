/*
 * Handles the reply to a full search. Whatever the reply, it re-enables the clear buttons and
 * stops the loading overlay. Only while isSearching is set does it parse the reply into the
 * activity's apps list and choose a screen. Found apps get a new adapter, a visible result list
 * and a hidden keyboard. An empty list shows the no-data text with the shy icon, and a null parse
 * shows the network text with the sad icon.
 */
package com.briletec;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.aa.adapter.AppListAdapter;
import com.app.common.Callback;
import com.aa.xml.AppXmlParser;

import java.util.ArrayList;

import wcl.com.yqshop.R;

class SearchResultHandler implements Callback {
	final SearchActivity activity;
	
	SearchResultHandler(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(Object data) {
		activity.clearRecordButton.setEnabled(true);
		activity.clearHotButton.setEnabled(true);
		activity.overlay.stopLoading();
		
		if (activity.isSearching) {
			AppXmlParser jsonWorker = new AppXmlParser(activity);
			// A null apps list is what SearchPageRefreshListener checks to search again after
			// reconnecting.
			activity.apps = (ArrayList) jsonWorker.parse((String) data);  
			if (activity.apps != null) {
				if (activity.apps.size() > 0) {					
					activity.resultAdapter = new AppListAdapter(activity, activity.apps);
					activity.refreshView.setVisibility(View.GONE);
					activity.resultList.setVisibility(View.VISIBLE);
					activity.resultList.setAdapter(activity.resultAdapter);
					activity.resultList.scrollBy(0, 0);
					//隐藏键盘
					InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
				}
				else {
					activity.resultList.setVisibility(View.GONE);
					activity.refreshView.setVisibility(View.VISIBLE);
					activity.refreshIcon.setImageResource(R.drawable.shy);
					activity.refreshText.setText(R.string.no_search_data);
				}
			}
			else {
				activity.resultList.setVisibility(View.GONE);
				activity.refreshView.setVisibility(View.VISIBLE);
				activity.refreshIcon.setImageResource(R.drawable.sad);
				activity.refreshText.setText(R.string.no_search_network);
			}
		}
		
	}
}
