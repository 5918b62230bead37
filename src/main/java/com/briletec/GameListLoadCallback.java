/*
 * Handles the game seminar list response: stops the loading indicator, prints any task message,
 * parses the result string and merges the entries into the view's seminars list in place, so the
 * list object the adapter holds stays the same. A null or empty result leaves the old entries
 * untouched. If the list ends up empty the refresh view is shown; otherwise it is hidden and the
 * adapter is notified, or the views are built when there is no adapter.
 */
package com.briletec;

import android.view.View;

import java.util.List;

import com.app.common.BackgroundTask;
import com.app.common.Callback;
import com.aa.xml.SeminarListParser;

class GameListLoadCallback implements Callback {

    final GameSeminarView view;
    final BackgroundTask task;

    GameListLoadCallback(GameSeminarView view, BackgroundTask task) {
        this.view = view;
        this.task = task;
    }

    public void onResult(Object result) {
        view.loadingView.stopLoading();
        if (task.message != null) {
            System.out.println(task.message);
        }
        SeminarListParser parser = new SeminarListParser(view.context);

        List parsed = parser.parse((String) result);
        if (parsed != null) {
            // E.g. with 5 old entries and 3 parsed, indices 4 and 3 are removed, then entries 0 to
            // 2 are overwritten, so the list holds exactly the new entries.
            if (parsed.size() != 0) {
                // drop the entries beyond the new list's length
                for (int j = view.seminars.size() - 1; j >= parsed.size(); j--) {
                    view.seminars.remove(j);
                }
            }
            for (int i = 0; i < parsed.size(); i++) {
                if (i < view.seminars.size()) {
                    view.seminars.set(i, parsed.get(i));
                } else {
                    view.seminars.add(parsed.get(i));
                }
            }
        }
        if (view.seminars.size() <= 0) {
            view.refreshView.setVisibility(View.VISIBLE);
        } else {
            view.refreshView.setVisibility(View.GONE);
            if (view.adapter != null) {
                view.adapter.notifyDataSetChanged();
            } else {
                view.initViews();
            }
        }
    }
}
