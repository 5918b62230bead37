package com.view.control;

/**
 * Example: position 2 with offset 0.25 on a 720-pixel page gives offsetPixels 180, and page 3 is
 * partly visible.
 */
public interface PageChangeListener {

    /**
     * position is the index of the page that became selected.
     */
    void onPageSelected(int position);

    /**
     * This method will be invoked when the current page is scrolled, either as part
     * of a programmatically initiated smooth scroll or a user initiated touch scroll.
     *
     * @param position     Position index of the first page currently being displayed.
     *                     Page position+1 will be visible if positionOffset is nonzero.
     * @param offset       Value from [0, 1) indicating the offset from the page at position.
     * @param offsetPixels Value in pixels indicating the offset from position.
     */
    void onPageScrolled(int position, float offset, int offsetPixels);

    /**
     * Called when the scroll state changes.
     *
     * @param state The new scroll state.
     */
    void onPageScrollStateChanged(int state);
}
