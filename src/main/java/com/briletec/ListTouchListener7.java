package com.briletec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

/**
 * Listener to handle touch events on the list view
 * @see android.view.View.OnTouchListener
 */
class ListTouchListener7 implements View.OnTouchListener {
    /**
     * Page that contains the list view
     */
    final ClassifyPage page;

    /**
     * Constructor.
     *
     * @param fragment Page that contains the list view
     */
    ListTouchListener7(ClassifyPage fragment) {
        this.page = fragment;
    }

    /**
     * Reports a cancelled touch as an idle scroll state
     *
     * @param view        List view
     * @param motionEvent Touch event
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns false so the list still handles every touch itself.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                // A cancelled touch is treated as the end of scrolling
                page.onScrollStateChanged(page.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                break;
        }
        return false;
    }
}
