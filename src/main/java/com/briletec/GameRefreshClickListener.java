/*
 * Reloads the game seminar list with the loading indicator shown when the refresh view is tapped.
 */
package com.briletec;

import android.view.View;

class GameRefreshClickListener implements View.OnClickListener {

    final GameSeminarView view;

    GameRefreshClickListener(GameSeminarView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.loadSeminars(true);
    }
}
