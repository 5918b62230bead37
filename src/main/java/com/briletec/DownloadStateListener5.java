/*
 * Keeps the download buttons on the classification list in step with download and package events.
 * Each URL event looks up the button tagged "btnDownLoad" plus that URL and has the adapter rebind
 * it to the item found by the same URL. Progress events write a percentage onto the button
 * instead. Package install, removal and replacement redraw the whole list, and buttons that cannot
 * be found are skipped.
 */
package com.briletec;

import android.widget.Button;

import com.app.service.DownloadListener;

/**
 * Application download listener
 * @see com.app.service.DownloadListener
 */
class DownloadStateListener5 implements DownloadListener {
    /**
     * Page that contains the list view
     */
    final ClassifyPage page;

    /**
     * Constructor.
     *
     * @param page Page that contains the list view
     */
    DownloadStateListener5(ClassifyPage page) {
        this.page = page;
    }

    @Override
    public void onStart(String url) {
        if (page.listView != null) {
            // findViewWithTag only finds views attached to the list, so a row that is scrolled
            // away gives null and is left alone; the tag text has to match exactly.
            Button btn = (Button) page.listView.findViewWithTag("btnDownLoad" + url);
            // This is the only handler here that checks the adapter for null before rebinding.
            if (btn != null && page.adapter != null)
                page.adapter.bindDownloadButton(btn, page.adapter.findItemByKey(url));
        }
    }

    @Override
    public void onProgress(String url, int downloaded, int total) {
        if (page.listView != null) {
            // Get the button view from the list view to show the progress
            Button btn = (Button) page.listView.findViewWithTag("btnDownLoad" + url);
            if (btn != null) {
                // A total of 0 gives Infinity or NaN. For example, 30 of 120 gives 0.25, shown as
                // "25%", truncated rather than rounded.
                float progressValue = (float) downloaded / total;
                int totalProgress = (int) (progressValue * 100);
                btn.setText(totalProgress + "%");
            }
        }
    }

    @Override
    public void onInstallResult(String url, String filePath, int stage, int error, String extra) {
        // Unlike onStart, this reads listView without a null check, so it expects the page's views
        // to exist already.
        Button btn = (Button) page.listView.findViewWithTag("btnDownLoad" + url);
        if (btn != null)
            page.adapter.bindDownloadButton(btn, page.adapter.findItemByKey(url));
    }

    /**
     * Nothing is redrawn when a download pauses, so the button keeps whatever text it last had.
     */
    @Override
    public void onPause(String url) {
    }

    @Override
    public void onDownloaded(String url) {
        if (page.listView != null) {
            Button btnCtl = (Button) page.listView.findViewWithTag("btnDownLoad" + url);
            if (btnCtl != null)
                page.adapter.bindDownloadButton(btnCtl, page.adapter.findItemByKey(url));
        }
    }

    @Override
    public void onInstalled(String url) {
        if (page.listView != null) {
            Button btnCtl = (Button) page.listView.findViewWithTag("btnDownLoad" + url);
            if (btnCtl != null)
                page.adapter.bindDownloadButton(btnCtl, page.adapter.findItemByKey(url));
        }
    }

    @Override
    public void onStop(String url) {
        Button btnCtl = (Button) page.listView.findViewWithTag("btnDownLoad" + url);
        if (btnCtl != null)
            page.adapter.bindDownloadButton(btnCtl, page.adapter.findItemByKey(url));
    }

    @Override
    public void onUpdate(String url) {
        Button btnCtl = (Button) page.listView.findViewWithTag("btnDownLoad" + url);
        if (btnCtl != null)
            page.adapter.bindDownloadButton(btnCtl, page.adapter.findItemByKey(url));
    }

    @Override
    public void onFailed(String url) {
        if (page.listView != null) {
            Button btnCtl = (Button) page.listView.findViewWithTag("btnDownLoad" + url);
            if (btnCtl != null) {
                page.adapter.bindDownloadButton(btnCtl, page.adapter.findItemByKey(url));
            }
        }
    }

    /**
     * A package event carries no URL to find a single button by, so the whole list is redrawn
     * instead.
     */
    @Override
    public void onPackageAdded(String packageName) {
        if (page.adapter != null)
            page.adapter.notifyDataSetChanged();
    }

    @Override
    public void onPackageRemoved(String packageName) {
        if (page.adapter != null)
            page.adapter.notifyDataSetChanged();
    }

    @Override
    public void onPackageReplaced(String packageName) {
        if (page.adapter != null)
            page.adapter.notifyDataSetChanged();
    }
}
