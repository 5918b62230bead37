/*
 * Drives the header carousel from a background loop: every six seconds it posts message 0 to the
 * controller's uiHandler, so the page flip itself runs on the UI thread.
 */
package com.briletec;

class AutoScrollThread extends Thread {

    final MainPageController outer;

    AutoScrollThread(MainPageController controller) {
        outer = controller;
    }

    @Override
    public void run() {
        while (true) {
            // Paused is checked once per tick, and the loop blocks on the lock until notified;
            // after waking it sends the next message at once, without checking paused again.
            if (outer.paused) {
                synchronized (outer.lock) {
                    try {
                        outer.lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            outer.uiHandler.sendEmptyMessage(0);
            try {
                Thread.sleep(6000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
