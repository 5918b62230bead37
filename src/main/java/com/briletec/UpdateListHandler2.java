package com.briletec;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Replaces updateList's contents with the loaded results on the handler's thread.
 */
class UpdateListHandler2 extends Handler {
	final UpdateManagerFragment fragment;
	final LinearLayout pgBar;
	
	UpdateListHandler2(
			UpdateManagerFragment fragment, LinearLayout pgBar) {
		this.fragment = fragment;
		this.pgBar = pgBar;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void handleMessage(Message msg) {

		pgBar.setVisibility(View.GONE);

		ArrayList apps = (ArrayList) msg.obj;
		fragment.updateList.clear();
		for (int i = 0; i < apps.size(); i++) {
			if (i < fragment.updateList.size()) {
				fragment.updateList.set(i, apps.get(i));
			} else {
				fragment.updateList.add(apps.get(i));
			}

		}

		
		// apps is already dereferenced above, so the null branches can only be reached if the
		// loop is bypassed.
		if (fragment.updateList.size() <= 0 && apps != null) {
			fragment.showEmptyState();
		}else if(apps == null && fragment.updateList.size() <= 0){
			fragment.setEmptyClickable();
		}else{
			fragment.emptyLayout.setVisibility(View.GONE);
		}

			

		if (fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
		} else {
			fragment.initList();
		}

		fragment.updateBadgeCount();

		super.handleMessage(msg);

	}
}
