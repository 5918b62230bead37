/*
 * Handles the reply to a full load of the rank list. It stops the loading indicator, parses the
 * XML reply and overwrites the page's items by index. If the parse gives null and rows are already
 * shown, a toast reports the failure and the list stays as it is. With no rows to show, whether
 * the reply was empty or failed, the refresh layout appears with a matching text and image and
 * becomes clickable to reload.
 */
package com.briletec;

import android.view.View;
import android.widget.Toast;

import com.app.common.BackgroundTask;
import com.app.common.Callback;
import com.aa.xml.AppXmlParser;

import java.util.List;

import wcl.com.yqshop.R;

class GameRankLoadCallback implements Callback 
{	
	final GameRankPage page;
	final BackgroundTask task;
	/**
	 * The initialLoad flag passed in by loadData; only when it is false does a zero-distance
	 * scrollBy run after the update.
	 */
	final boolean refresh;

	GameRankLoadCallback(GameRankPage page, BackgroundTask task, boolean refresh) {
		this.page = page;
		this.task = task;
		this.refresh = refresh;
	}

	@Override
	public void onResult(Object result) {
		page.loadingView.stopLoading();
		if (task.message != null) {
			// The task message is printed to standard output, but parsing still goes ahead on the
			// result.
			System.out.println(task.message);
		}
		List list = new AppXmlParser(page.context).parse((String)result);
		if (list != null) {
			//覆盖数据到集合中
			for(int i= 0; i<list.size();i++) {
				// With 3 old items and 5 new ones, items 0 to 2 are replaced and 3 to 4 appended;
				// a shorter reply leaves the surplus old items in place.
				if(i<page.items.size()) {
					page.items.set(i, list.get(i));
				} else {
					page.items.add(list.get(i));
				}
			}

			if(page.items.size()<=0) {
				//显示刷新布局
				page.refreshLayout.setVisibility(View.VISIBLE);
				page.refreshLayout.setOnClickListener(page);
				page.refreshText.setText(page.context.getResources().getString(R.string.no_data));
				page.refreshImage.setImageResource(R.drawable.shy);
			} else {
				//隐藏刷新布局
				page.refreshLayout.setVisibility(View.GONE);
				//通知adapter数据更新
				if (page.adapter != null) {
					page.adapter.notifyDataSetChanged();
					if(!refresh) 
						{
						page.listView.scrollBy(0, 0);
						}
				}
			}
		} else {
			// A failed parse with rows already shown only toasts and returns early.
			if(page.items!=null&&page.items.size()>0) {
				Toast.makeText(page.context, page.context.getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				return;
			}
			//显示刷新布局
			page.refreshLayout.setVisibility(View.VISIBLE);
			page.refreshImage.setImageResource(R.drawable.sad);
			page.refreshText.setText(page.context.getResources().getString(R.string.no_network));
			page.refreshLayout.setOnClickListener(page);
		}
	}
}
