/*
 * Posted when the header settles near the top; it scrolls position 0 to the top edge over 100 ms.
 */
package com.briletec;

class ScrollToTopTask implements Runnable {
    final MainPageController controller;

    ScrollToTopTask(MainPageController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.listView.smoothScrollToPositionFromTop(0, 0, 100);
    }
}
