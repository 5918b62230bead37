/*
 * Handles the result of loading the next rank-list page. It first marks the list's scroll loading
 * complete, then either shows the request's failure message or parses the XML result. No items
 * marks the list as scrolled to its end and hides the footer. Otherwise the items are appended and
 * a DelayedImageLoader2 is posted 100 ms later.
 */
package com.briletec;

import android.os.Handler;

import com.app.common.BackgroundTask;
import com.app.common.Callback;
import com.aa.xml.AppXmlParser;

import java.util.List;

class LoadMoreCallback implements Callback {
	
	final RankListFragment owner;
	final BackgroundTask request;
	
	LoadMoreCallback(RankListFragment owner, BackgroundTask request) {
		this.owner = owner;
		this.request = request;
	}

	@Override
	public void onResult(Object result) {
		if (this.owner.listView != null) {
			this.owner.listView.setScrollLoadingComplete(true);
		}
		if (this.request.message != null) {
			if(this.owner.listView != null)	this.owner.listView.showFailure(this.request.message);
			// Scroll-over stays false after a failure, so the list is not marked as finished.
			if(this.owner.listView != null)	this.owner.listView.setScrollOver(false);
		} else {
			List tmpItems = new AppXmlParser(this.owner.context).parse((String) result);
			// 判断是否读取完全部数据
			if (tmpItems == null || tmpItems.size() <= 0
					|| (tmpItems != null && tmpItems.size() <= 0)) {
				if(this.owner.listView != null)	{
					this.owner.listView.setScrollOver(true);
					this.owner.listView.setFooterVisible(false);
					this.owner.adapter.setShowNavigation(true);
				}
			} else if (tmpItems != null) {
				this.owner.items.addAll(tmpItems);
				// new Handler() binds to the calling thread's Looper, so onResult must run on a
				// Looper thread such as the main thread.
				this.owner.adapter.notifyDataSetChanged();
				// 下载新的图标
				new Handler().postDelayed(new DelayedImageLoader2(this), 100);
			} 
		}
	}
}
