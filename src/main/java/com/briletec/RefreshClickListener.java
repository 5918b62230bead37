/*
 * Reloads the update list with the loading indicator shown when the empty-state layout is tapped.
 */
package com.briletec;

import android.view.View;

class RefreshClickListener  implements View.OnClickListener{

	final UpdatePage owner;
	RefreshClickListener(UpdatePage owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.loadData(true);
	}

	
}
