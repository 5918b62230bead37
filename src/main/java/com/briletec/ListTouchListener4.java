/*
 * Passes a cancelled touch on the download list to the page as an idle scroll state; it returns
 * false, so the list still handles every touch itself.
 */
package com.briletec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

class ListTouchListener4 implements View.OnTouchListener {
    final DownloadPage page;
    
    ListTouchListener4(DownloadPage downloadpage) {
        page = downloadpage;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                page.onScrollStateChanged(page.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                break;
        }
        return false;
    }
}
