/*
 * Cancel handler for the clear-cache dialog: it only dismisses the dialog and leaves the cache
 * untouched.
 */
package com.aa.adapter;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final SettingAdapter adapter;
	final AlertDialog dialog;
	
	DismissClickListener(SettingAdapter setting, AlertDialog dialog){
		this.adapter = setting;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
