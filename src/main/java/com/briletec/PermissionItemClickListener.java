/*
 * Tapping any row of the permission list, at any position, closes the PermissionActivity without
 * setting a result.
 */
package com.briletec;

import android.view.View;
import android.widget.AdapterView;

class PermissionItemClickListener implements AdapterView.OnItemClickListener {
	final PermissionActivity activity;
	
	PermissionItemClickListener(PermissionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		activity.finish();
	}
}
