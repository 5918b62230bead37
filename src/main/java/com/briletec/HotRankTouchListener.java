package com.briletec;

import android.view.MotionEvent;
import android.view.View;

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
        // Action 3 is ACTION_CANCEL; it is passed on as scroll state 0 (idle). Returning false
        // lets the list handle every touch normally.
        case 3:
        	fragment.onScrollStateChanged(fragment.listView, 0);
            break;
        }
        return false;
    }
}
