package com.briletec;

import android.view.View;

/**
 * Closes the confirmation dialog without changing the selection.
 */
class DialogCancelListener implements View.OnClickListener {
	
	final UpdateManagerFragment p;

	DialogCancelListener(UpdateManagerFragment p) {
		this.p = p;
	}

	@Override
	public void onClick(View v) {
		p.confirmDialog.dismiss();
	}
	}
