/*
 * Closes the settings screen on click. setResult comes before finish so that RESULT_OK reaches the
 * activity that started it.
 */
package com.briletec;

import android.app.Activity;
import android.view.View;

class SettingCloseListener implements View.OnClickListener {

	final SettingActivity activity;

	SettingCloseListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
