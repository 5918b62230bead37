/*
 * Handles the confirm button of the ignore dialog. It closes the dialog, records the event and
 * lets the adapter ignore the selected rows. It then leaves multi-select mode by clearing the
 * list's choices, hiding the action popup and letting both view pagers swipe again.
 */
package com.briletec;

import android.view.View;
import android.widget.ListView;

import com.app.common.LogUploader;

class IgnoreConfirmListener implements View.OnClickListener {

	final UpdatePage owner;

	IgnoreConfirmListener(UpdatePage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.ignoreDialog.dismiss();
		LogUploader.recordEvent(owner.context, 5010);

		owner.adapter.ignoreSelected();
		owner.listView.clearChoices();
		owner.listView.invalidate();
		owner.listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
		owner.actionPopup.dismiss();
		owner.viewPager.setCanHoriScroll(true);
		MainActivity.viewPager.setCanHoriScroll(true);

	}
}
