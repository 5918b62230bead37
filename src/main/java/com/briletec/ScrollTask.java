/*
 * When run, smooth-scrolls the list over 100 ms so that item 1 sits headerTopLimit plus offset
 * pixels below the list's top.
 */
package com.briletec;

class ScrollTask implements Runnable {

    final MainPageController outer;
    final int offset;

    ScrollTask(MainPageController controller, int offset) {
        outer = controller;
        this.offset = offset;
    }

    @Override
    public void run() {
        outer.listView.smoothScrollToPositionFromTop(1, outer.headerTopLimit + offset, 100);
    }
}
