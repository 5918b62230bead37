/*
 * Timer task that, when run, sets the static MainActivity.backPressedOnce flag back to false, so
 * the next back press sees it cleared.
 */
package com.briletec;

import java.util.TimerTask;

/**
 * 重置点击
 */
class ResetClickFlagTask extends TimerTask {
    /**主Activity引用**/
    final MainActivity activity;

    /**
     * 构造方法
     **/
    ResetClickFlagTask(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.backPressedOnce = false;
    }
}
