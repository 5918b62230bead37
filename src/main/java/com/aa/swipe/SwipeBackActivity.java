package com.aa.swipe;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Base of the secondary screens: a swipe to the right that starts at the left edge of the screen
 * hides the keyboard and closes the screen, as the back key does. setSwipeBackEnable(false) turns
 * it off.
 */
public class SwipeBackActivity extends Activity {
	private boolean swipeBackEnable = true;
	private float downX = -1, downY;

	public void setSwipeBackEnable(boolean enable) {
		swipeBackEnable = enable;
	}

	public void hideKeyboard() {
		View focus = getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (swipeBackEnable) {
			float edge = 20 * getResources().getDisplayMetrics().density;
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getRawX() <= edge ? ev.getRawX() : -1;
				downY = ev.getRawY();
				break;
			case MotionEvent.ACTION_UP:
				float dx = ev.getRawX() - downX;
				// 从左边缘向右滑过屏幕宽度的三分之一，且横向为主时关闭页面
				if (downX >= 0 && dx > getWindow().getDecorView().getWidth() / 3
						&& dx > 2 * Math.abs(ev.getRawY() - downY)) {
					hideKeyboard();
					finish();
				}
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
