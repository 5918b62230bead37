/*
 * Click handler for the seminar list's retry view. It reloads the list with the loading indicator
 * shown.
 */
package com.briletec;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {

    final SeminarListView outer;

    RefreshClickListener2(SeminarListView outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        this.outer.loadList(true);
    }
}
