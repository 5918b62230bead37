/*
 * Retries loading when the network returns. In search mode it searches the input text again, but
 * only if no results were received and the no-results text isn't showing. Otherwise it clicks the
 * hot-search button when the hot list is empty.
 */
package com.briletec;

import com.aa.network.NetworkListener;

import wcl.com.yqshop.R;

class SearchPageRefreshListener implements NetworkListener {
	final SearchActivity activity;
	
	SearchPageRefreshListener(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onNetworkLost() {
		//什么都不做
	}

	@Override
	public void onNetworkChanged() {
		//重新连接网络，应该重新请求数据
		if (activity.fromSearch) {
			//如果没有成功获取过搜索结果
	        if (activity.apps == null && (activity.refreshText == null 
	                || !activity.getResources().getString(R.string.no_search_data).equals(activity.refreshText.getText()))) {
	           activity.doSearch(activity.searchInput.getText().toString());
	        }
		}
		else {
			//如果没有成功获取过热搜结果	
			if (activity.hotList.size() <= 0) {
				activity.clearHotButton.performClick();
			}
		}	
	}
}
