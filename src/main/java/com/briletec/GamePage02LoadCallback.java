/*
 * Handles the reply to a full list load: it stops the loading indicator, parses the XML into items
 * and writes them over the page's list by index. A null parse result counts as a network failure
 * and an empty list as no data; each case sets the refresh layout's text and image and makes it
 * clickable, so a tap on it reaches the page's onClick and reloads.
 */
package com.briletec;

import android.view.View;
import android.widget.Toast;

import com.app.common.BackgroundTask;
import com.app.common.Callback;
import com.aa.xml.AppXmlParser;

import java.util.List;

import wcl.com.yqshop.R;

/**
 * 加载数据成功，做数据处理
 * 
 */
class GamePage02LoadCallback implements Callback 
{	
	final GamePage02Init page;
	final BackgroundTask task;
	/**
	 * The initialLoad flag from loadData; when it is false, a zero-distance scrollBy follows the
	 * adapter update.
	 */
	final boolean refresh;

	GamePage02LoadCallback(GamePage02Init page, BackgroundTask task, boolean refresh) {
		this.page = page;
		this.task = task;
		this.refresh = refresh;
	}

	@Override
	public void onResult(Object result) {
		page.loadingView.stopLoading();
		if (task.message != null) {
			//暂不做处理
		}
	
		List list = new AppXmlParser(page.context).parse((String)result);
		if (list != null) {
			//覆盖数据到集合中
			for(int i= 0; i<list.size();i++) {
				// Writes by index and removes nothing: with 10 old items and 4 new ones, items 0
				// to 3 are replaced and 4 to 9 stay.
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
					if(!refresh) {
						page.listView.scrollBy(0, 0);
					}
				}
			}
		} else {
			// When data is already on screen, a failure only shows a toast and leaves the list as
			// it is.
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
