/*
 * Posted by collapseHeader. It scrolls list position 1 to headerTopLimit plus the given divider
 * height below the top, over 100 ms.
 */
package com.briletec;

class SmoothScrollTask implements Runnable {
    final MainPageController controller;
    final int offset;

    SmoothScrollTask(MainPageController controller, int offset) {
        this.controller = controller;
        this.offset = offset;
    }

    @Override
    public void run() {
        controller.listView.smoothScrollToPositionFromTop(1, controller.headerTopLimit + offset, 100);
    }
}
