/*
 * Handles suggestion replies while the user types and ignores them once isSearching is set. Parsed
 * suggestions replace the old ones and show the suggestion list; an empty or null result clears
 * and hides it. The content mask is then shown and the history and hot-search clear buttons
 * disabled, before the suggestion adapter is redrawn.
 */
package com.briletec;

import android.view.View;

import com.app.common.Callback;
import com.aa.xml.AppInfoMapParser;

import java.util.List;

class SearchResultCallback implements Callback {
	final SearchActivity activity;
	
	SearchResultCallback(SearchActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResult(Object data) {
		//处理查询建议

		if (!activity.isSearching) {
			AppInfoMapParser apParser = new AppInfoMapParser(activity.getApplicationContext());
			List beans = apParser.parse((String)data);
			if (beans != null && beans.size() > 0) {
				activity.suggestions.clear();
				activity.suggestions.addAll(beans);
				activity.suggestList.setVisibility(View.VISIBLE);
			}
			else {
				activity.suggestions.clear();
				activity.suggestList.setVisibility(View.GONE);
			}
			
			if (activity.suggestList != null) {
				activity.contentMask.setVisibility(View.VISIBLE);
				// 历史和热搜要置为不可用
				activity.clearRecordButton.setEnabled(false);
				activity.clearHotButton.setEnabled(false);
			}
			if (activity.suggestAdapter != null) {
				activity.suggestAdapter.notifyDataSetChanged();
			}
		}
	}
}
