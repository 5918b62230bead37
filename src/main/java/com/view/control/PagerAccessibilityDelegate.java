package com.view.control;

import android.os.Bundle;
import android.support.v4.view.a.aj;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * Provides some semantic information about the pager to accessibility services
 * and lets them scroll it.
 */
class PagerAccessibilityDelegate extends android.support.v4.view.a_2 {
    final ViewPagerCompat viewPager;

    PagerAccessibilityDelegate(ViewPagerCompat viewPager) {
        super();
        this.viewPager = viewPager;
    }

    /**
     * Return true if the adapter holds more than one page.
     */
    private boolean hasMultiplePages() {
        // Always false when the pager has no adapter.
        return viewPager.adapter != null && viewPager.adapter.b() > 1;
    }

    @Override
    public void a(View host, android.support.v4.view.a.g info) {
        super.a(host, info);
        // Reports ViewPagerCompat as the class name, whatever the host view's actual class is.
        info.a(ViewPagerCompat.class.getName());
        final boolean hasMultiplePages = hasMultiplePages();
        info.a(hasMultiplePages);

        // Each action code is offered only when the pager can scroll that way. The same codes are
        // handled in the action method below, so both places must keep the same values.
        if (viewPager.canScrollHorizontally(1)) {
            info.a(4096);
        }

        if (viewPager.canScrollHorizontally(-1)) {
            info.a(8192);
        }
    }

    @Override
    public boolean a(View host, int action, Bundle args) {
        // The superclass gets the first chance to handle the action. The codes handled here apply
        // only if it declines.
        if (super.a(host, action, args)) {
            return true;
        }

        switch (action) {
            case 4096: {
                if (viewPager.canScrollHorizontally(1)) {
                    // Moves one page only when scrolling that way is possible. Otherwise the
                    // action reports false.
                    viewPager.setCurrentItem(viewPager.currentItem + 1);
                    return true;
                }
            } return false;
            case 8192: {
                if (viewPager.canScrollHorizontally(-1)) {
                    viewPager.setCurrentItem(viewPager.currentItem - 1);
                    return true;
                }
            } return false;
        }

        return false;
    }

    @Override
    public void d(View host, AccessibilityEvent event) {
        super.d(host, event);
        event.setClassName(ViewPagerCompat.class.getName());
        final aj recordInfo = aj.a();
        recordInfo.a(hasMultiplePages());
        // Counts and the current index are added only for scroll events on a pager that has an
        // adapter. The same currentItem is passed to both b and c.
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED &&
                viewPager.adapter != null) {
            recordInfo.a(viewPager.adapter.b());
            recordInfo.b(viewPager.currentItem);
            recordInfo.c(viewPager.currentItem);
        }
    }
}
