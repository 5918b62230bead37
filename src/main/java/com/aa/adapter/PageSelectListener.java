/*
 * Callback taking a page index; UpdatePagerAdapter calls it from destroyItem.
 */
package com.aa.adapter;

public interface PageSelectListener
{
	void onPageSelected(int pageIndex);
}
