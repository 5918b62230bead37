package com.app.common;

import android.view.View;

import com.view.control.CustomDialog;

/**
 * Closes the dialog.
 */
class DialogCloseListener implements View.OnClickListener {

	private final CustomDialog dialog;

	DialogCloseListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
