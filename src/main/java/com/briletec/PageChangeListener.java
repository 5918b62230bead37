/*
 * Moves the tab cursor and prepares the page each time the ViewPager selects one. The cursor
 * slides from the old tab's slot to the new one. currentIndex still holds the old index while the
 * animation is built, and only then is it updated. Each selection also sets up the page on first
 * visit, colours its title and logs a page view.
 */
package com.briletec;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class PageChangeListener implements ViewPager.OnPageChangeListener {

    final SoftTabController outer;
    int tabWidth;

    public PageChangeListener(SoftTabController controller) {
        outer = controller;
        // One tab slot is an offset on each side plus the line width. For example, a 1080 px
        // screen with line width 90 gives cursorOffset (270-90)/2 = 90 and tabWidth 90*2+90 = 270.
        tabWidth = outer.cursorOffset * 2 + outer.lineWidth;
    }

    @Override
    public void onPageSelected(int index) {

        Animation animation = null; // 动画对象
        switch (index) {
            case 0:
                // Each case runs from the old slot to the new one. For example, going from 0 to 2
                // with tabWidth 270 and offset 90 moves from x 90 to x 630; an index outside 0 to
                // 3 leaves the animation null and the cursor still.
                animation = new TranslateAnimation(outer.currentIndex * tabWidth + outer.cursorOffset, tabWidth * 0 + outer.cursorOffset, 0, 0);
                break;
            case 1:
                animation = new TranslateAnimation(outer.currentIndex * tabWidth + outer.cursorOffset, tabWidth * 1 + outer.cursorOffset, 0, 0);
                break;
            case 2:
                animation = new TranslateAnimation(outer.currentIndex * tabWidth + outer.cursorOffset, tabWidth * 2 + outer.cursorOffset, 0, 0);
                break;
            case 3:
                animation = new TranslateAnimation(outer.currentIndex * tabWidth + outer.cursorOffset, tabWidth * 3 + outer.cursorOffset, 0, 0);
                break;
        }

        // 对页面切换时的页面重新加载，自定义功能,当前页面不再预加载,切换到当前页再加载

        outer.getPageView(index);
        outer.selectTab(outer.viewPager.getCurrentItem());

        // This must come after the animation is built, since the animation's start point reads the
        // old currentIndex.
        outer.currentIndex = index;

        if (animation != null) {
            // setFillAfter keeps the cursor at the end position once the 300 ms animation
            // finishes.
            animation.setFillAfter(true);
            animation.setDuration(300);
            outer.cursor.startAnimation(animation);
        }
        outer.recordPageView(index);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
