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
	final UpdateManagerFragment p;
	final LinearLayout pgBar;
	
	UpdateListHandler2(
			UpdateManagerFragment p, LinearLayout pgBar) {
		this.p = p;
		this.pgBar = pgBar;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void handleMessage(Message msg) {

		pgBar.setVisibility(View.GONE);

		ArrayList objects = (ArrayList) msg.obj;
		p.updateList.clear();
		for (int i = 0; i < objects.size(); i++) {
			if (i < p.updateList.size()) {
				p.updateList.set(i, objects.get(i));
			} else {
				p.updateList.add(objects.get(i));
			}

		}

		
		// objects is already dereferenced above, so the null branches can only be reached if the
		// loop is bypassed.
		if (p.updateList.size() <= 0 && objects != null) {
			p.showEmptyState();
		}else if(objects == null && p.updateList.size() <= 0){
			p.setEmptyClickable();
		}else{
			p.emptyLayout.setVisibility(View.GONE);
		}

			

		if (p.adapter != null) {
			p.adapter.notifyDataSetChanged();
		} else {
			p.initList();
		}

		p.updateBadgeCount();

		super.handleMessage(msg);

	}
}
