/*
 * Parses the XML string that a background task returns into the controller's firstAppList, and
 * shows a toast when the parse yields an empty list.
 */
package com.briletec;

import android.widget.Toast;

import com.app.common.BackgroundTask;
import com.app.common.Callback;
import com.aa.xml.AppXmlParser;

import java.util.List;

/**
 * Replaces firstAppList's contents in place with the parsed results, so the list object the
 * adapters hold stays the same.
 */
class ListDataCallback implements Callback {

    final MainPageController outer;
    final BackgroundTask task;

    ListDataCallback(MainPageController controller, BackgroundTask task) {
        outer = controller;
        this.task = task;
    }

    @Override
    public void onResult(Object result) {
        if (task.message != null) {
        }
        AppXmlParser parser = new AppXmlParser(outer.activity);
        List list = parser.parse((String) result);
        // A null parse leaves the earlier contents in place and shows no message.
        if (list != null) {
            // Once cleared, every parsed item goes through add in order. For example, 4 parsed
            // items leave exactly 4 entries.
            outer.firstAppList.clear();
            for (int i = 0; i < list.size(); i++) {
                if (i < outer.firstAppList.size()) {
                    outer.firstAppList.set(i, list.get(i));
                } else {
                    outer.firstAppList.add(list.get(i));
                }
            }
            if (outer.firstAppList.size() <= 0) {
                Toast.makeText(outer.activity, "装机必备没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
