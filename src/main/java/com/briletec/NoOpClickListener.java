/*
 * Setting it as a listener makes a view clickable, so that view takes the taps itself.
 */
package com.briletec;

import android.view.View;

/**
 * 不进行任何操作
 */
class NoOpClickListener implements View.OnClickListener {
	final SearchActivity activity;
	
	NoOpClickListener(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {					
		 //什么事也不做，但点击屏幕不继续传递
	}
}
