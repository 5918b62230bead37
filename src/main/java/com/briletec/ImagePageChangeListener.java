package com.briletec;

import wcl.com.yqshop.R;

class ImagePageChangeListener
    implements android.support.v4.view.ViewPager.OnPageChangeListener
{

    ImagePageChangeListener(DetailImageGui detailimagegui)
    {
        gui = detailimagegui;
    }

    public void onPageScrollStateChanged(int state)
    {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    /**
     * Highlights the dot at position and resets all others. The position is used on every pass,
     * so it must be below pointViews.length.
     */
    public void onPageSelected(int position)
    {
        for (int j = 0; j < gui.pointViews.length; j++)
        {
            gui.pointViews[position].setBackgroundResource(R.drawable.point_select);
            if (position != j)
                gui.pointViews[j].setBackgroundResource(R.drawable.point);
        }

    }

    final DetailImageGui gui;
}
