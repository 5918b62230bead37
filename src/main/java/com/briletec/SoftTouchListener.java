/*
 * Reports an idle scroll state to the soft seminar view when the list's touch is cancelled, and
 * always returns false so the list still receives and handles every touch event.
 */
package com.briletec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

class SoftTouchListener implements android.view.View.OnTouchListener {
    final SoftSeminarView view;

    SoftTouchListener(SoftSeminarView view) {
        this.view = view;
    }

    public boolean onTouch(View view, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                this.view.onScrollStateChanged(this.view.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                break;
        }
        return false;
    }
}
