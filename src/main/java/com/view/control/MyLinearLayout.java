/*
 * LinearLayout that calls setOnClickListener(null) from every constructor. In Android this still
 * marks the view clickable, so the layout consumes taps instead of letting them go to its parent.
 */
package com.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout {

	public MyLinearLayout(Context context) {
		super(context);
		clearClickListener();
	}

	public MyLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		clearClickListener();
	}

	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		clearClickListener();
	}

	private void clearClickListener() {
		this.setOnClickListener(null);
	}

}
