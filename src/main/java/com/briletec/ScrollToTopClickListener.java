/*
 * Click handler for the floating button. It smoothly scrolls the seminar list back to its first
 * item, aligned with the top edge.
 */
package com.briletec;

import android.view.View;

class ScrollToTopClickListener implements View.OnClickListener {

    final SeminarListView outer;

    ScrollToTopClickListener(SeminarListView outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        this.outer.listView.smoothScrollToPositionFromTop(0, 0);
    }
}
