package com.briletec;

import android.os.Message;

import java.util.List;

import com.app.scan.ScanListener;

/**
 * Listener for background cache scanning
 * @see com.app.scan.ScanListener
 */
class CleanSizeCallback implements ScanListener {
    /**
     * Junk cleaning page
     */
    final CleanRubActivity activity;

    /**
     * Constructor.
     *
     * @param activity Junk cleaning page
     */
    CleanSizeCallback(CleanRubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPathChanged(String path) {
        activity.scanText.setText("正在扫描：" + path);
    }

    @Override
    public void onListReady(List paths) {
        // populate the scanned paths to the list
        activity.adapter.setPackages(paths);
        activity.adapter.notifyDataSetChanged();
        // The size is set after notifyDataSetChanged, so the redraw may show the previous cache
        // size.
        activity.adapter.addPackageSize(activity.apkScanner.getSize());
        activity.apkDone = true;
        // report the scanned size
        Message msg = new Message();
        msg.what = 100;
        // This must stay a long so it autoboxes to Long for the handler cast.
        msg.obj = activity.apkScanner.getSize();
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onListCancelled(List paths) {
    }

    @Override
    public void onCacheUpdated(long value) {
        activity.adapter.addLogSize(value);
    }

    @Override
    public void onSizeUpdated(long size) {
    }
}
