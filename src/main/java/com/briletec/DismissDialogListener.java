/*
 * Click handler whose only action is dismissing the AlertDialog passed to its constructor.
 */
package com.briletec;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final SearchActivity activity;
	final AlertDialog dialog;
	
	DismissDialogListener(SearchActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();					
	}
}
