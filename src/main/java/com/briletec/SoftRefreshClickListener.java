/*
 * Reloads the soft seminar list with the loading indicator shown when the refresh view is tapped.
 */
package com.briletec;

import android.view.View;

class SoftRefreshClickListener implements View.OnClickListener {

    final SoftSeminarView view;

    SoftRefreshClickListener(SoftSeminarView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.loadSeminars(true);
    }
}
