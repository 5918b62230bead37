package com.view.control;

class ScrollFinisher implements Runnable {
    final ViewPagerCompat viewPager;
    ScrollFinisher(ViewPagerCompat viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void run() {
        // Scroll state is set before populate, so populate sees the pager already idle.
        viewPager.setScrollState(ViewPagerCompat.SCROLL_STATE_IDLE);
        viewPager.populate();
    }
}
