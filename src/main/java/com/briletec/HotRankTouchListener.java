package com.briletec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

/**
 * Treats a cancelled touch as the end of scrolling.
 */
class HotRankTouchListener implements View.OnTouchListener {
    final HotRankFragment fragment;

    HotRankTouchListener(HotRankFragment hotRankFragment){
    	fragment = hotRankFragment;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1){
        switch(arg1.getAction())
        {
        // A cancelled touch is passed on as the idle scroll state. Returning false lets the list
        // handle every touch normally.
        case MotionEvent.ACTION_CANCEL:
        	fragment.onScrollStateChanged(fragment.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            break;
        }
        return false;
    }
}
