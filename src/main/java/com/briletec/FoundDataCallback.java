/*
 * Turns the XML string that a background task returns into the controller's foundList, and resets
 * the logo image to found_click when the parse gives no list or an empty one.
 */
package com.briletec;

import android.widget.Toast;

import com.app.common.BackgroundTask;
import com.app.common.Callback;
import com.aa.xml.AppXmlParser;

import java.util.List;

import wcl.com.yqshop.R;

/**
 * Replaces foundList's contents in place with the parsed results; the logo icon is reset when
 * nothing is found.
 */
class FoundDataCallback implements Callback {

    final MainPageController outer;
    final BackgroundTask task;

    FoundDataCallback(MainPageController controller, BackgroundTask task) {
        outer = controller;
        this.task = task;
    }

    @Override
    public void onResult(Object result) {
        if (task.message != null) {
        }
        AppXmlParser parser = new AppXmlParser(outer.activity);
        List list = parser.parse((String) result);
        if (list != null) {
            // After clear() the size is zero, so each parsed item takes the add branch in parsed
            // order. For example, 3 parsed items give a list of exactly 3, and the same list
            // object is kept.
            outer.foundList.clear();
            for (int i = 0; i < list.size(); i++) {
                if (i < outer.foundList.size()) {
                    outer.foundList.set(i, list.get(i));
                } else {
                    outer.foundList.add(list.get(i));
                }
            }
            // This is reached only after a parse that is not null; an empty result shows a toast
            // and also resets the logo.
            if (outer.foundList.size() <= 0) {
                Toast.makeText(outer.activity, "发现没有数据", Toast.LENGTH_SHORT).show();
                outer.logoImage.setImageResource(R.drawable.found_click);
            }
        } else {
            // A null parse leaves foundList as it was and only resets the logo.
            outer.logoImage.setImageResource(R.drawable.found_click);
        }
    }
}
