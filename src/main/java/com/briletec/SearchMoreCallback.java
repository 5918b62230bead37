/*
 * Fills the hot-search list from a ranking reply, then redraws it through showHotSearch.
 */
package com.briletec;

import com.app.common.BackgroundTask;
import com.app.common.Callback;
import com.aa.xml.RankingParser;
import com.app.bean.ItemInfo;

import java.util.List;

class SearchMoreCallback implements Callback {
	final SearchActivity activity;
	
	final BackgroundTask task;
	
	SearchMoreCallback(SearchActivity activity, BackgroundTask task) {
		this.activity = activity;
		this.task = task;
	}
	
	@Override
	public void onResult(Object data) {
		// A task message is only printed; parsing still goes ahead.
		if (task.message != null) {
			System.out.println(task.message);
		}
		
		RankingParser hotParser = new RankingParser(activity.getApplicationContext());
		List others = hotParser.parse((String)data);
		
		// 插入热搜数据
		if (others != null) {
			// Overwrites slot by slot and appends past the end: with 5 held and 3 parsed, slots
			// 0-2 are replaced and 3-4 kept; with 5 held and 7 parsed, 5 are replaced and 2
			// appended.
			for (int index=0; index<others.size();index++) {
				if(index < activity.hotList.size()){
					activity.hotList.set(index, (ItemInfo) others.get(index));
				}else{
					activity.hotList.add((ItemInfo) others.get(index));
				}
			}
		}

		// 显示热搜数据
		activity.showHotSearch();
	}

}
