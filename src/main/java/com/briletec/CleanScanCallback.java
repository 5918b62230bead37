package com.briletec;

import android.os.Message;

import java.util.List;

import com.app.scan.ProcessListener;

/**
 * Listener for background process scanning
 * @see com.app.scan.ProcessListener
 */
class CleanScanCallback implements ProcessListener {
    /**
     * Junk cleaning page
     */
    final CleanRubActivity activity;

    /**
     * Constructor.
     *
     * @param activity Junk cleaning page
     */
    CleanScanCallback(CleanRubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProcessName(String name) {
        activity.scanText.setText("正在扫描：" + name);
    }

    @Override
    public void onProcessesLoaded(List processes) {
        activity.adapter.setProcesses(processes);
        activity.adapter.addMemorySize(activity.processScanner.getTotalSize());
        activity.adapter.notifyDataSetChanged();
        // The flag is set before the message is sent, so the handler sees it when it processes
        // this delta.
        activity.processDone = true;

        // report the scanned size
        Message msg = new Message();
        msg.what = 100;
        // getTotalSize() is autoboxed to match the Long cast in CleanRubHandler.
        msg.obj = activity.processScanner.getTotalSize();
        activity.handler.sendMessage(msg);
    }
}
