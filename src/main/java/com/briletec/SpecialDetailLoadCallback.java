/*
 * Handles the special detail response for SpecialDetailActivity. It stops the frame loader, parses
 * the string with AppInfoParser, stores the list name as the activity's imageUrl and refills
 * dataList. With entries, it hides the refresh layout and either notifies the existing parallax
 * adapter or calls showList to build it. An empty list shows the no-data message, and a missing
 * item list shows the no-network message.
 */
package com.briletec;

import android.view.View;

import com.app.bean.ItemListBean;
import com.app.common.BackgroundTask;
import com.app.common.Callback;
import com.aa.xml.AppInfoParser;

import java.util.List;

import wcl.com.yqshop.R;

class SpecialDetailLoadCallback implements Callback {

    final SpecialDetailActivity activity;
    final BackgroundTask task;

    SpecialDetailLoadCallback(SpecialDetailActivity activity, BackgroundTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onResult(Object result) {
        this.activity.frameLoader.stopLoading();
        if (this.task.message != null) {
            System.out.println(this.task.message);
        }
        ItemListBean appList = new AppInfoParser(this.activity).parse((String) result);
        List items = appList.getItems();
        // Set before the item check, so imageUrl changes even when the item list is null.
        this.activity.imageUrl = appList.getName();
        if (items != null) {
            // The list is cleared, then filled from the response, so no earlier entry is left.
            this.activity.dataList.clear();
            for (int i = 0; i < items.size(); i++) {
                if (i < this.activity.dataList.size()) {
                    this.activity.dataList.set(i, items.get(i));
                } else {
                    this.activity.dataList.add(items.get(i));
                }
            }
            // Each branch returns early so that the no-data view below is not shown over a filled
            // list.
            if (this.activity.dataList.size() > 0) {
                this.activity.refreshLayout.setVisibility(View.GONE);
                if (this.activity.parallaxAdapter != null) {
                    this.activity.parallaxAdapter.notifyDataSetChanged();
                    return;
                } else {
                    this.activity.showList();
                    return;
                }
            }
            // Reached when the item list was parsed but is empty.
            this.activity.refreshLayout.setVisibility(View.VISIBLE);
            this.activity.refreshText.setText(this.activity.getResources().getString(R.string.no_data));
            this.activity.refreshImage.setImageResource(R.drawable.shy);
            return;
        }
        // Reached when the parser gave no item list, which is shown as a network problem.
        this.activity.refreshLayout.setVisibility(View.VISIBLE);
        this.activity.refreshImage.setImageResource(R.drawable.sad);
        this.activity.refreshText.setText(this.activity.getResources().getString(R.string.no_network));
    }
}
