package com.briletec;

import android.view.MotionEvent;
import android.view.View;

/**
 * A cancelled gesture is reported as scroll state 0. The handler for it does nothing.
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
                this.outer.onScrollStateChanged(this.outer.listView, 0);
                break;
        }
        // The event is not consumed, so the list keeps normal touch handling.
        return false;
    }
}
