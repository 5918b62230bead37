/*
 * Accessibility delegate for ViewPagerCompat that reads the pager's adapter and currentItem fields
 * directly. Nodes report ViewPagerCompat as their class and are scrollable only when the adapter
 * has more than one page. They offer forward and backward scroll actions according to
 * canScrollHorizontally at that moment. Those actions are carried out as one-page steps with
 * setCurrentItem once the base delegate has declined them. Events get the class name and, for
 * scroll events, the page count and current index.
 */
package com.view.control;

import android.os.Bundle;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.view.accessibility.AccessibilityRecordCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * Provides some semantic information about the pager to accessibility services
 * and lets them scroll it.
 */
class PagerAccessibilityDelegate extends android.support.v4.view.AccessibilityDelegateCompat {
    final ViewPagerCompat viewPager;

    PagerAccessibilityDelegate(ViewPagerCompat viewPager) {
        super();
        this.viewPager = viewPager;
    }

    /**
     * Return true if the adapter holds more than one page.
     */
    private boolean hasMultiplePages() {
        // False for a null adapter and for counts of 0 or 1.
        return viewPager.adapter != null && viewPager.adapter.getCount() > 1;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(ViewPagerCompat.class.getName());
        final boolean hasMultiplePages = hasMultiplePages();
        info.setScrollable(hasMultiplePages);

        // Actions depend on position, not only on count: on the first of three pages only forward
        // is offered.
        if (viewPager.canScrollHorizontally(1)) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
        }

        if (viewPager.canScrollHorizontally(-1)) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // The base delegate gets the first chance at every action. The scroll cases below run only
        // when it returns false.
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }

        switch (action) {
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD: {
                if (viewPager.canScrollHorizontally(1)) {
                    // Direction 1 is forward, so this moves to the next index. An action that
                    // cannot scroll returns false.
                    viewPager.setCurrentItem(viewPager.currentItem + 1);
                    return true;
                }
            } return false;
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD: {
                if (viewPager.canScrollHorizontally(-1)) {
                    viewPager.setCurrentItem(viewPager.currentItem - 1);
                    return true;
                }
            } return false;
        }

        return false;
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        event.setClassName(ViewPagerCompat.class.getName());
        final AccessibilityRecordCompat recordInfo = AccessibilityRecordCompat.obtain();
        recordInfo.setScrollable(hasMultiplePages());
        // Counts and the current index are added only for scroll events on a pager that has an
        // adapter. The same currentItem is passed to both setFromIndex and setToIndex.
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED &&
                viewPager.adapter != null) {
            recordInfo.setItemCount(viewPager.adapter.getCount());
            recordInfo.setFromIndex(viewPager.currentItem);
            recordInfo.setToIndex(viewPager.currentItem);
        }
    }
}
