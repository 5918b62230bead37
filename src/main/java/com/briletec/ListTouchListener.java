package com.briletec;

import android.view.MotionEvent;
import android.view.View;

class ListTouchListener
    implements android.view.View.OnTouchListener
{

    ListTouchListener(GamePageView softwarepageview)
    {
        owner = softwarepageview;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        switch (motionevent.getAction())
        {
        default:
            break;

        // 3 is MotionEvent.ACTION_CANCEL, passed on as a scroll-idle state of 0. Returning false
        // lets the list handle the touch as usual.
        case 3:
            owner.onScrollStateChanged(owner.listView, 0);
            break;
        }
        return false;
    }

    final GamePageView owner;
}
