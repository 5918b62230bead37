/*
 * Dismisses the page's ignore dialog when the attached view is clicked.
 */
package com.briletec;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {

	final UpdatePage page;
	
	PopupDismissListener(UpdatePage updatePage) {
		this.page = updatePage;
	}

	@Override
	public void onClick(View v) {
		page.ignoreDialog.dismiss();
	}
	}
