/*
 * Handles a finished background fetch for a paged list. It first marks the list's scroll loading
 * as complete. On success it parses the XML response and appends the items to the owner page's
 * list, or marks the end of data when the page is empty; on failure it shows the task's message.
 * After an append it schedules DelayedImageLoader to fill in an icon.
 */
package com.briletec;

import android.os.Handler;

import com.app.common.BackgroundTask;
import com.app.common.Callback;
import com.aa.xml.AppXmlParser;

import java.util.List;

class DataLoadCallback implements Callback {
    final GameRankPage owner;
    final BackgroundTask task;

    DataLoadCallback(GameRankPage owner, BackgroundTask task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void onResult(Object result) {
        if (owner.listView != null) {
            owner.listView.setScrollLoadingComplete(true);
        }
        // A null message on the task means the request succeeded and result holds the XML text to
        // parse.
        if (task.message == null) {
            List items = new AppXmlParser(owner.context)
                    .parseList((String) result);

            if (items != null && items.size() > 0) {
                if (items != null) {
                    owner.items.addAll(items);
                    owner.adapter.notifyDataSetChanged();
                    Handler handler = new Handler();
                    // new Handler() binds to the calling thread's looper, so the loader runs on
                    // this thread about 100 ms later, after the adapter change.
                    handler.postDelayed(new DelayedImageLoader(this), 100);
                }
            } else {
                // A null or empty parse ends paging: scroll-over is set, the footer hides and the
                // adapter shows navigation.
                if (owner.listView != null) {
                    owner.listView.setScrollOver(true);

                    owner.listView.setFooterVisible(false);

                    owner.adapter.setShowNavigation(true);
                }
            }
        } else {
            if (owner.listView != null) {
                owner.listView.showFailure(task.message);
            }
            if (owner.listView != null) {
                // Unlike the empty-page case, a failure leaves scroll-over false.
                owner.listView.setScrollOver(false);
            }
        }
    }
}
