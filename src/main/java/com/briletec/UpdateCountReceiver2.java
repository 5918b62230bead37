/*
 * Refreshes the update list when the UPDATE_COUNT broadcast arrives: it may merge cached data,
 * then updates the tab badge, the empty view and the adapter.
 */
package com.briletec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.bean.ArticleBean;
import com.app.common.AppConfig;

import java.util.List;

import wcl.com.yqshop.R;

class UpdateCountReceiver2 extends BroadcastReceiver {

	final UpdateManagerFragment fragment;
	
	UpdateCountReceiver2(UpdateManagerFragment fragment) {
		this.fragment = fragment;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();

		if (action.equals("com.i4.action.UPDATE_COUNT")) {
			// A missing extra reads as 0; only a negative count appends the cached updateData
			// list, and the cache entry is removed even when it held nothing.
			int count = intent.getIntExtra("updateCount", 0);
			if (count < 0) {
				List<ArticleBean> list = (List<ArticleBean>) AppConfig.cache.get("updateData");
				if (list != null) {
					fragment.updateList.addAll(list);
				}

				AppConfig.cache.remove("updateData");
			}

			fragment.updateBadgeCount();

			// An empty list shows the empty layout with its happy icon and no-update text;
			// otherwise the layout is hidden.
			if(fragment.updateList.size() <= 0){
				fragment.emptyLayout.setVisibility(View.VISIBLE);
				ImageView iv_refresh = ((ImageView) fragment.emptyLayout.findViewById(R.id.ivRefresh));
				TextView tv_refresh = ((TextView) fragment.emptyLayout.findViewById(R.id.tvRefresh));

				iv_refresh.setImageResource(R.drawable.happy);
				tv_refresh.setText(context.getString(R.string.no_ignore_update));
			}else{
				fragment.emptyLayout.setVisibility(View.GONE);
			}
			
			if (fragment.adapter != null) {
				fragment.adapter.notifyDataSetChanged();
			}

		}
	}
	}
