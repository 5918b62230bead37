package com.briletec;

import android.view.MotionEvent;
import android.view.View;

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
        // 3 is ACTION_CANCEL, forwarded as scroll state 0 (idle). Returning false keeps normal
        // touch handling.
        case 3:
        	fragment.onScrollStateChanged(fragment.listView, 0);
            break;
        }
        return false;
    }
}
