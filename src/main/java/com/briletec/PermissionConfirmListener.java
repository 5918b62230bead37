/*
 * Click handler that finishes the PermissionActivity with RESULT_OK, reporting success to whatever
 * started it for a result.
 */
package com.briletec;

import android.app.Activity;
import android.view.View;

class PermissionConfirmListener implements View.OnClickListener {
	final PermissionActivity activity;
	
	PermissionConfirmListener(PermissionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
