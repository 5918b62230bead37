package com.briletec;

import android.os.Message;

import java.util.List;

import com.app.scan.ScanListener2;

/**
 * Listener for background app scanning
 * @see com.app.scan.ScanListener2
 */
class CleanScanResultCallback implements ScanListener2 {
    /**
     * Junk cleaning page
     */
    final CleanRubActivity activity;

    /**
     * Constructor.
     *
     * @param activity Junk cleaning page
     */
    CleanScanResultCallback(CleanRubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPathChanged(String path) {
        activity.scanText.setText("正在扫描：" + path);
    }

    @Override
    public void onScanFinished(List apks, List packages) {
        // pass the scanned lists to the adapter
        activity.adapter.setCacheItems(apks);
        activity.adapter.setUninstallItems(packages);
        // update the sizes of both lists
        activity.adapter.addCacheSize(activity.appDataScanner.getTotalSize());
        activity.adapter.addUninstallSize(activity.appDataScanner.getDataSize());
        activity.adapter.notifyDataSetChanged();
        activity.appDataDone = true;
        // This one callback completes both the app data and memory stages.
        activity.memoryDone = true;
        // report the scanned size
        Message msg = new Message();
        msg.what = 100;
        // Both sizes are reported in one message, so the handler adds the apk and package totals
        // together.
        msg.obj = activity.appDataScanner.getTotalSize() + activity.appDataScanner.getDataSize();
        activity.handler.sendMessage(msg);
    }
}
