/*
 * Handles a further page requested by loadRecommend. A non-null task.message means failure: the
 * list shows it, stays open for more pages and a toast repeats it. Otherwise the parsed apps are
 * appended to appList, and after 100 ms the last visible row's icon is loaded. An empty or null
 * page ends paging, hides the footer and shows the adapter's navigation.
 */
package com.briletec;

import android.os.Handler;
import android.widget.Toast;

import com.app.common.BackgroundTask;
import com.app.common.Callback;
import com.aa.xml.AppXmlParser;

import java.util.List;

class MoreAppsLoadCallback implements Callback {
    final MainPageController controller;
    final BackgroundTask task;

    MoreAppsLoadCallback(MainPageController controller, BackgroundTask task) {
        this.controller = controller;
        this.task = task;
    }

    @Override
    public void onResult(Object result) {
        // Loading is marked complete first, whatever the outcome.
        if (controller.listView != null)
            controller.listView.setScrollLoadingComplete(true);
        if (this.task.message != null) {
            if (controller.listView != null)
                controller.listView.showFailure(this.task.message);

            if (controller.listView != null)
                controller.listView.setScrollOver(false);
            Toast.makeText(controller.activity, this.task.message,
                    Toast.LENGTH_SHORT).show();
        } else {
            List list = new AppXmlParser(controller.activity)
                    .parse((String) result);
            if (list != null && list.size() > 0) {
                if (list != null) {
                    controller.appList.addAll(list);
                    controller.appAdapter.notifyDataSetChanged();
                    // new Handler() binds to the calling thread's looper, so this callback must
                    // run on a thread that has one.
                    new Handler().postDelayed(new LoadVisibleImageTask(this),
                            100);
                }
            } else {
                // End of data: later scrolls to the last item are told the list is over.
                if (controller.listView != null) {
                    controller.listView.setScrollOver(true);
                    controller.listView.setFooterVisible(false);
                    controller.appAdapter.setShowNavigation(true);
                }
            }
        }
    }
}
