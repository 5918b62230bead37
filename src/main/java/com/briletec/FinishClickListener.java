/*
 * Click handler that closes the SearchActivity, with 0,0 passed to overridePendingTransition so no
 * exit animation plays.
 */
package com.briletec;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final SearchActivity activity;
	
	FinishClickListener(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {					
		activity.finish();						
		activity.overridePendingTransition(0,0);	
	}
}
