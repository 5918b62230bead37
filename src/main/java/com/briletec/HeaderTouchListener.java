/*
 * Keeps touches inside the home banner. It clears the outer pager's disallow request, asks the
 * banner pager's parents not to intercept, and returns false so the event continues to the pager.
 */
package com.briletec;

import android.view.MotionEvent;
import android.view.View;

class HeaderTouchListener implements View.OnTouchListener {
    final AppListLoadCallback parent;

    HeaderTouchListener(AppListLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        parent.parent.controller.mainViewPager.requestDisallowInterceptTouchEvent(false);
        parent.parent.controller.recommendSection.pager.requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
