/*
 * Handles the result of a rank-list load for RankListFragment: it stops the loading view, parses
 * the returned XML string into items and merges them into the fragment's list by position. A null
 * parse counts as a network error. An empty list shows a "no data" refresh panel. Otherwise the
 * panel is hidden and the adapter is refreshed.
 */
package com.briletec;

import android.view.View;
import android.widget.Toast;

import com.app.common.BackgroundTask;
import com.app.common.Callback;
import com.aa.xml.AppXmlParser;

import java.util.List;

import wcl.com.yqshop.R;

final class ListLoadCallback implements Callback {
	
	@Override
	public void onResult(Object result) {
		// 停止刷新，隐藏进度条
		this.owner.loadingView.stopLoading();
		if (this.request.message != null) {
			// A request message is only printed; parsing still goes ahead with the result.
			System.out.println(this.request.message);
		} 
		
		List tmpItems = new AppXmlParser(this.owner.context).parse((String) result);
		if (tmpItems != null) {
			// Merges by index: existing slots are overwritten, extra results are appended, and old
			// items past the new list's end stay. Example: 5 held and 3 parsed gives 3 replaced
			// and 2 kept.
			for (int i = 0 ; i<tmpItems.size() ; i++) {
				if(i < this.owner.items.size()) {
					// 替换
					this.owner.items.set(i, tmpItems.get(i));
				} else {
					this.owner.items.add(tmpItems.get(i));
				}
			}
			if (this.owner.items.size() <= 0) {
				this.owner.refreshLayout.setVisibility(View.VISIBLE);
				this.owner.refreshLayout.setOnClickListener(this.owner);
				this.owner.refreshText.setText(this.owner.context.getResources().getString(R.string.no_data));
				this.owner.refreshIcon.setImageResource(R.drawable.shy);
			} else {
				this.owner.refreshLayout.setVisibility(View.GONE);
				if (this.owner.adapter != null) {
					this.owner.adapter.notifyDataSetChanged();
					if (!refresh) {
						this.owner.listView.scrollBy(0, 0);
					}
				}				
			}
		} else {
			// 网络异常
			if (this.owner.items != null && this.owner.items.size() > 0) {
				// With items already shown, a failed load only toasts; with none, the sad refresh
				// panel appears and its taps go to the fragment's click handler.
				Toast.makeText(this.owner.context, 
						this.owner.context.getResources().getString(R.string.no_network), 
						Toast.LENGTH_SHORT).show();
			} else {
				this.owner.refreshLayout.setVisibility(View.VISIBLE);
				this.owner.refreshIcon.setImageResource(R.drawable.sad);
				this.owner.refreshText.setText(this.owner.context.getResources().getString(R.string.no_network));
				this.owner.refreshLayout.setOnClickListener(this.owner);
			}
		}
	}
	
	final RankListFragment owner;
	final BackgroundTask request;
	final boolean refresh;
	
	ListLoadCallback(RankListFragment owner, BackgroundTask request, boolean refresh) {
		this.owner = owner;
		this.request = request;
		this.refresh = refresh;
	}

}
