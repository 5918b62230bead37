/*
 * ScrollView that never scrolls on its own to reveal a focused or requested child rectangle,
 * because the delta it reports is always zero; user scrolling works as usual.
 */
package com.view.control;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect arg0) {
		return 0;   //禁止在子视图获得焦点时自动滚动到该区域
	}

}
