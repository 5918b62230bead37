/*
 * Raw Comparator over views laid out with ViewPagerCompat.LayoutParams. Any other params type
 * causes a ClassCastException.
 */
package com.view.control;

import android.view.View;

import java.util.Comparator;

/**
 * Used internally to sort ViewPager children
 */
class ViewPositionComparator implements Comparator {

    public int compareByDecorAndPosition(View lhsView, View rhsView) {
        final ViewPagerCompat.LayoutParams lhs = (ViewPagerCompat.LayoutParams) lhsView.getLayoutParams();
        final ViewPagerCompat.LayoutParams rhs = (ViewPagerCompat.LayoutParams) rhsView.getLayoutParams();
        // Non-decor views sort before decor views, then ascending by position: comparing a decor
        // view against a plain one returns 1.
        if (lhs.isDecor != rhs.isDecor) {
            return lhs.isDecor ? 1 : -1;
        }
        return lhs.position - rhs.position;
    }

	@Override
	public int compare(Object arg0, Object arg1) {
		return this.compareByDecorAndPosition((View)arg0, (View)arg1);
	}
}
