package com.briletec;

import wcl.com.yqshop.R;

class ImagePageChangeListener
    implements android.support.v4.view.ViewPager.OnPageChangeListener
{

    ImagePageChangeListener(DetailImageGui detailimagegui)
    {
        gui = detailimagegui;
    }

    public void onPageScrollStateChanged(int i)
    {
    }

    public void onPageScrolled(int i, float f, int j)
    {
    }

    /**
     * Highlights dot i and resets all others. The index i is used on every pass, so it must be
     * below pointViews.length.
     */
    public void onPageSelected(int i)
    {
        for (int j = 0; j < gui.pointViews.length; j++)
        {
            gui.pointViews[i].setBackgroundResource(R.drawable.point_select);
            if (i != j)
                gui.pointViews[j].setBackgroundResource(R.drawable.point);
        }

    }

    final DetailImageGui gui;
}
