package com.briletec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

/**
 * A cancelled gesture is reported as an idle scroll state. The handler for it does nothing.
 */
class SeminarTouchListener implements View.OnTouchListener {

    final SeminarListView outer;

    SeminarTouchListener(SeminarListView outer) {
        this.outer = outer;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                this.outer.onScrollStateChanged(this.outer.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                break;
        }
        // The event is not consumed, so the list keeps normal touch handling.
        return false;
    }
}
