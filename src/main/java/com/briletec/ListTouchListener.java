package com.briletec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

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

        // A cancelled touch is passed on as the idle scroll state. Returning false lets the list
        // handle the touch as usual.
        case MotionEvent.ACTION_CANCEL:
            owner.onScrollStateChanged(owner.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            break;
        }
        return false;
    }

    final GamePageView owner;
}
