/*
 * Scrolls the game seminar list back to its first row, flush with the top, when the floating
 * button is tapped.
 */
package com.briletec;

import android.view.View;

class GameFabClickListener implements View.OnClickListener {

    final GameSeminarView view;

    GameFabClickListener(GameSeminarView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.listView.smoothScrollToPositionFromTop(0,
                0);

    }
}
