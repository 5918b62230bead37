/*
 * Click listener holding a search activity; a click on the view it is set on has no effect.
 */
package com.briletec;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

	final SearchActivity activity;

	SearchClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

	}
}
