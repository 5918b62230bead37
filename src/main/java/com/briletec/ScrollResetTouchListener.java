/*
 * Touch listener for the game seminar fragment that turns ACTION_CANCEL into an
 * onScrollStateChanged call with SCROLL_STATE_IDLE on the fragment's list view. It returns false
 * for every event, so the list still receives and handles each touch itself.
 */
package com.briletec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

/**
 * Forwards a cancelled touch gesture to the fragment as an idle scroll state.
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
                this.fragment.onScrollStateChanged(this.fragment.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                break;
        }
        return false;
    }
}
