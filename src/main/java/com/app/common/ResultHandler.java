/*
 * Decodes a worker's response on the handler's thread and forwards it to the owning
 * BackgroundTask.
 */
package com.app.common;

import android.os.Handler;
import android.os.Message;

import wcl.com.yqshop.R;

class ResultHandler extends Handler {
    final BackgroundTask owner;

    ResultHandler(BackgroundTask task) {
        this.owner = task;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a String array: index 0 is the body, index 1 a status. Only status 0,
        // which toInt also yields for a non-numeric status, passes the body; -1 and 1 set a
        // no-network message, and every other case passes null.
        String[] response = (String[]) msg.obj;
        Object value = null;
        switch (CommonUtils.toInt(response[1])) {
            case 0:
                value = response[0];
                break;
            case -1:
                owner.message = owner.context.getResources().getString(R.string.no_network);
                break;
            case 1:
                owner.message = owner.context.getResources().getString(R.string.no_network);
                break;
        }
        this.owner.deliverResult(value);
    }
}
