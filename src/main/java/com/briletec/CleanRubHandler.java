/*
 * Collects the size reports that the scan callbacks post as message 100 and adds each to the
 * page's running junk total and its label. Once all four stage flags are set, it puts the list
 * into its finished state, toggles the six groups, sets the cleaning button text and hides the
 * scan progress text.
 */
package com.briletec;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.app.common.CommonUtils;

/**
 * Handler for background data scanning
 * @see android.os.Handler
 */
class CleanRubHandler extends Handler {
    /**
     * Junk cleaning page
     */
    final CleanRubActivity activity;

    /**
     * Constructor.
     *
     * @param activity Junk cleaning page
     */
    CleanRubHandler(CleanRubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                // msg.obj must hold a Long; a null or any other type throws here.
                activity.junkSize += (Long) msg.obj;
                activity.totalSizeText.setText("垃圾容量：" + CommonUtils.formatFileSize(activity.junkSize));
                // The finishing steps run for any message handled once all four flags are true,
                // which can be more than one message.
                if (activity.processDone && activity.appDataDone && activity.memoryDone && activity.apkDone) {
                    activity.adapter.setScanFinished(true);
                    for (int i = 0; i < 6; i++) {
                        activity.adapter.toggleGroup(i);
                    }
                    if (activity.junkSize != 0) {
                        activity.updateCleanButtonText(activity.junkSize);
                    } else {
                        activity.cleanButton.setText("您的手机简直完美！");
                    }
                    activity.scanText.setVisibility(View.GONE);
                    activity.adapter.notifyDataSetChanged();
                }
                break;
        }
        super.handleMessage(msg);
    }
}
