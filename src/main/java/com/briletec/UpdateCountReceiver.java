/*
 * Reacts to the update-count broadcast that UpdatePage registers for. A positive count appends the
 * list cached under updateData to the page's updateList and drops that cache entry. Every
 * broadcast with this action then refreshes the tab badge, switches between the no-update empty
 * state and the list, and redraws the adapter.
 */
package com.briletec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.bean.ArticleBean;
import com.app.common.AppConfig;
import com.view.control.MyImageView;

import java.util.List;

import wcl.com.yqshop.R;

class UpdateCountReceiver extends BroadcastReceiver {
	final UpdatePage owner;

	UpdateCountReceiver(UpdatePage owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals("com.i4.action.UPDATE_COUNT")) {
			int updateCount = intent.getIntExtra("updateCount", 0);
			if (updateCount > 0) {
				@SuppressWarnings("unchecked")
				List<ArticleBean> list = (List<ArticleBean>) AppConfig.cache
						.get("updateData");
				if (list != null) {
					owner.updateList.addAll(list);
				}
				// The cached list is removed after use, so a later broadcast cannot append the
				// same entries again; entries are appended without checking for ones already
				// listed.
				AppConfig.cache.remove("updateData");
			}
			owner.updateCount();
			if (owner.updateList.size() <= 0) {
				owner.emptyLayout.setVisibility(View.VISIBLE);
				MyImageView iv = (MyImageView) owner.emptyLayout
						.findViewById(R.id.ivRefresh);
				TextView tv = (TextView) owner.emptyLayout
						.findViewById(R.id.tvRefresh);
				iv.setImageResource(R.drawable.happy);
				tv.setText(context.getString(R.string.no_update));
			} else {
				owner.emptyLayout.setVisibility(View.GONE);
				owner.loadingHelper.stopLoading();
			}
			if (owner.adapter != null) {
				owner.adapter.notifyDataSetChanged();
			}

		}
	}
}
