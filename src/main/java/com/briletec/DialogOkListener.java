/*
 * Handles the confirm button of the ignore dialog: it closes the dialog, logs event 5010, has the
 * adapter act on the selection, then leaves multi-select mode.
 */
package com.briletec;

import android.view.View;
import android.widget.ListView;

import com.app.common.LogUploader;

class DialogOkListener implements View.OnClickListener {
	
	final UpdateManagerFragment fragment;

	DialogOkListener(UpdateManagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.confirmDialog.dismiss();
		LogUploader.recordEvent(fragment.context, 5010);
		fragment.adapter.restoreSelected();
		fragment.listView.clearChoices();
		fragment.listView.invalidate();
		fragment.listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
		fragment.popupWindow.dismiss();
		// Paging of both pagers is turned back on because the long press that started selection
		// turned it off.
		fragment.viewPager.setCanHoriScroll(true);
		MainActivity. viewPager.setCanHoriScroll(true);
	}
	}
