/*
 * Slides the header layout's top margin from its current value to target on a background thread.
 * About once a millisecond it posts a message of kind 1 with the intermediate margin in arg1 to
 * the controller's uiHandler.
 */
package com.briletec;

import android.os.Message;
import android.widget.RelativeLayout;

class TopMarginAnimator extends Thread {

    final MainPageController outer;
    final int target;
    final long duration;

    TopMarginAnimator(MainPageController controller, int target, long duration) {
        outer = controller;
        this.target = target;
        this.duration = duration;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) outer.headerLayout.getLayoutParams();
        int startMargin = params.topMargin;
        int offset = target - startMargin;

        // Pixels per loop step, so the step count is about duration and one step a millisecond
        // runs over the duration; e.g. offset -200 over duration 100 gives 2 px per step.
        float speed = Math.abs((float) offset / duration);

        // Separate loops keep the comparison pointing the right way. If the offset is zero, both
        // loops are skipped and only the final message is sent.
        if (offset > 0) {
            float margin = startMargin;
            while (margin < target) {
                Message msg = new Message();
                msg.what = 1;
                // The float margin is truncated to whole pixels for the message.
                msg.arg1 = (int) margin;
                outer.uiHandler.sendMessage(msg);
                margin += speed;
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } else if (offset < 0) {
            float margin = startMargin;
            while (margin > target) {
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = (int) margin;
                outer.uiHandler.sendMessage(msg);
                margin -= speed;
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // The loops stop short of target, so this last message lands exactly on it. For example,
        // going from -200 to 0 over 100 sends -200, -198, ..., -2 and then 0.
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = target;
        outer.uiHandler.sendMessage(msg);
    }
}
