/*
 * Scroll callback for the parallax list that fades in the top bar and the title as the header
 * scrolls away. The ratio sets the alpha of both colours as 255 * ratio, rounded, so a ratio of
 * 0.5 gives alpha 128. The bar takes the activity's name colour, the title turns white, and either
 * view is skipped when null.
 */
package com.briletec;

import android.graphics.Color;
import android.view.View;

import com.poliveira.parallaxrecycleradapter.ParallaxRecyclerAdapter;

class ParallaxListener implements ParallaxRecyclerAdapter.OnParallaxScroll {

    final SpecialDetailActivity activity;

    ParallaxListener(SpecialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onParallaxScroll(float ratio, float offset, View image) {
        int dimmerColor = Color.argb(Math.round(255.0f * ratio), this.activity.nameRed, this.activity.nameGreen, this.activity.nameBlue);
        int bgColor = Color.argb(Math.round(255.0f * ratio), 255, 255, 255);
        if (this.activity.topBar != null) {
            this.activity.topBar.setBackgroundColor(dimmerColor);
        }
        if (this.activity.titleView != null) {
            this.activity.titleView.setTextColor(bgColor);
        }
    }
}
