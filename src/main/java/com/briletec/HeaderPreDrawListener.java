/*
 * Runs once, before the first draw after layout, because sizes are only known then. It hides the
 * header layout above the screen with a negative top margin equal to its own height, and it
 * derives scrollScale. The headerMeasured flag turns later pre-draw passes into no-ops.
 */
package com.briletec;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class HeaderPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final MainPageController outer;

    HeaderPreDrawListener(MainPageController controller) {
        outer = controller;
    }

    @Override
    public boolean onPreDraw() {
        if (!outer.headerMeasured) {
            outer.headerMeasured = true;

            outer.listHeaderHeight = outer.headerView.getHeight();

            //头部广告限制
            outer.headerTopLimit = outer.headerLayout.getHeight();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) outer.headerLayout.getLayoutParams();
            // For example, a header 100 px high gets margin -100, which lifts it fully out of
            // view.
            params.topMargin = -outer.headerTopLimit;
            outer.headerLayout.setLayoutParams(params);

            //动画滑动比率
            outer.scrollScale = (float) outer.headerTopLimit / (outer.listHeaderHeight - outer.headerTopLimit - outer.listView.getDividerHeight());
        }
        // Returning true lets the current draw go ahead.
        return true;
    }
}
