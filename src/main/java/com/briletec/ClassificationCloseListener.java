/*
 * Click handler that finishes its ClassificationActivity with RESULT_OK, so whatever started it
 * for a result sees success.
 */
package com.briletec;

import android.app.Activity;
import android.view.View;

class ClassificationCloseListener implements View.OnClickListener{
	
	final ClassificationActivity activity;
	
	ClassificationCloseListener(ClassificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	
	}

}
