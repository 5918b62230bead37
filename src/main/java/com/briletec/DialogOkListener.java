package com.briletec;

import android.view.View;
import android.widget.ListView;

import com.app.common.LogUploader;

/**
 * Confirms the ignore action: records event 5010, acts on the selection through the adapter, then
 * leaves multi-select mode and restores paging.
 */
class DialogOkListener implements View.OnClickListener {
	
	final UpdateManagerFragment p;

	DialogOkListener(UpdateManagerFragment p) {
		this.p = p;
	}

	@Override
	public void onClick(View v) {
		p.confirmDialog.dismiss();
		LogUploader.recordEvent(p.context, 5010);
		p.adapter.restoreSelected();
		p.listView.clearChoices();
		p.listView.invalidate();
		p.listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
		p.popupWindow.dismiss();
		p.viewPager.setCanHoriScroll(true);
		MainActivity. viewPager.setCanHoriScroll(true);
	}
	}
