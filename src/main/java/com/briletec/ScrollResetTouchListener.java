package com.briletec;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards a cancelled touch gesture to the fragment as scroll state 0.
 */
class ScrollResetTouchListener implements View.OnTouchListener {

    final GameSeminarView fragment;

    ScrollResetTouchListener(GameSeminarView fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                this.fragment.onScrollStateChanged(this.fragment.listView, 0);
                break;
        }
        // Returning false leaves the event unconsumed, so the list still scrolls and handles
        // clicks.
        return false;
    }
}
