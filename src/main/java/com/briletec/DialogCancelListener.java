/*
 * Closes the fragment's ignore-confirmation dialog when its cancel button is clicked, leaving the
 * selection untouched.
 */
package com.briletec;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {
	
	final UpdateManagerFragment fragment;

	DialogCancelListener(UpdateManagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.confirmDialog.dismiss();
	}
	}
