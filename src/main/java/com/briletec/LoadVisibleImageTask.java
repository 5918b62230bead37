/*
 * Displays the icon of the last visible row after a new page is appended. It runs delayed so the
 * list has laid out the new rows.
 */
package com.briletec;

import android.widget.ImageView;

class LoadVisibleImageTask implements Runnable {
    final MoreAppsLoadCallback parent;

    LoadVisibleImageTask(MoreAppsLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // lastVisible is already an exclusive appList index, so minus one is the last visible row.
        int lastRowIndex = parent.controller.lastVisible - 1;
        ImageView iv = (ImageView) parent.controller.listView.findViewWithTag(parent.controller.appAdapter.getAppAt(
                lastRowIndex).getHint());
        String url = parent.controller.appAdapter.getAppAt(lastRowIndex).getName();
        if (iv != null && url != null && !url.equals("") && !url.isEmpty())
            parent.controller.appAdapter.getImageLoader().display(url, iv);
    }
}
