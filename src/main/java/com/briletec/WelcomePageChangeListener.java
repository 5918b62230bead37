package com.briletec;

import android.support.v4.view.ViewPager;

import com.aa.welcome.WelcomeFragment;

/**
 * Listener detects changes to the state of page flipper
 * @see android.support.v4.view.ViewPager.OnPageChangeListener
 */
class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Welcome page manager
     */
    final WelcomePageActivity activity;

    /**
     * Constructor.
     *
     * @param activity Welcome page manager
     */
    WelcomePageChangeListener(WelcomePageActivity activity) {
        this.activity = activity;
    }

    /**
     * Method called when a new page becomes selected
     *
     * @param nextIndex Target page index to be shown
     */
    @Override
    public void onPageSelected(int nextIndex) {
        // The indicator dots are updated before pageIndex changes, so they reflect the new page.
        activity.updatePoints(nextIndex);
        WelcomeFragment next = (WelcomeFragment) activity.pages.get(nextIndex);
        // This must be read before pageIndex is overwritten, because it still names the page being
        // left.
        WelcomeFragment current = (WelcomeFragment) activity.pages.get(activity.pageIndex);
        current.clearAnimations();
        next.hideViews();
        // pageIndex is kept in step with the pager so the next selection can find the outgoing
        // page.
        activity.pageIndex = nextIndex;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
