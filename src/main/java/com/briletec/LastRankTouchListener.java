package com.briletec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

/**
 * Reports a cancelled touch on the latest list as the end of scrolling.
 */
class LastRankTouchListener implements View.OnTouchListener {
    final LastRankFragment fragment;

    LastRankTouchListener(LastRankFragment lastRankFragment){
    	fragment = lastRankFragment;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1){
        switch(arg1.getAction())
        {
        // A cancelled touch is forwarded as the idle scroll state. Returning false keeps normal
        // touch handling.
        case MotionEvent.ACTION_CANCEL:
        	fragment.onScrollStateChanged(fragment.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            break;
        }
        return false;
    }
}
