/*
 * Receives the seminar list response for SeminarListView. It stops the loading indicator, parses
 * the string with SeminarListParser, and merges the result into the view's items list in place.
 * Because the adapter wraps that same list, notifyDataSetChanged is enough to show the new data.
 * If no adapter exists yet, initViews builds one.
 */
package com.briletec;

import android.view.View;

import com.app.common.BackgroundTask;
import com.app.common.Callback;
import com.aa.xml.SeminarListParser;

import java.util.List;

class SeminarListCallback implements Callback {

    final SeminarListView outer;
    final BackgroundTask task;

    SeminarListCallback(SeminarListView outer, BackgroundTask task) {
        this.outer = outer;
        this.task = task;
    }

    @Override
    public void onResult(Object result) {
        this.outer.loadingHelper.stopLoading();
        if (this.task.message != null) {
            System.out.println(this.task.message);
        }
        // A null parse result leaves items untouched. An empty result skips the trimming, so the
        // old entries stay.
        List list = new SeminarListParser(this.outer.context).parse((String) result);
        if (list != null) {
            if (list.size() != 0) {
                // drop stale entries beyond the new list's length
                while (this.outer.items.size() > list.size()) {
                    this.outer.items.remove(this.outer.items.size() - 1);
                }
            }
            // Existing slots are overwritten and extra entries appended. For example, 3 old items
            // and 5 new ones give 3 sets and 2 adds.
            for (int i = 0; i < list.size(); i++) {
                if (i < this.outer.items.size()) {
                    this.outer.items.set(i, list.get(i));
                } else {
                    this.outer.items.add(list.get(i));
                }
            }
        }
        if (this.outer.items.size() <= 0) {
            // The retry view shows and the adapter is not notified.
            this.outer.refreshView.setVisibility(View.VISIBLE);
            return;
        }
        this.outer.refreshView.setVisibility(View.GONE);
        if (this.outer.adapter != null) {
            this.outer.adapter.notifyDataSetChanged();
        } else {
            this.outer.initViews();
        }
    }
}
