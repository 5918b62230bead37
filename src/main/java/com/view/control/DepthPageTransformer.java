/*
 * Animates ViewPager pages so that a page leaving to the right stays in place while it fades and
 * shrinks, while pages at or left of centre are drawn normally. Pages more than one width away are
 * made fully transparent.
 */
package com.view.control;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class DepthPageTransformer implements ViewPager.PageTransformer {
    /* position为页面相对当前位置的偏移：在当前页面左边时小于0，右边时大于0。
     * 页面从0向1移动时向相反方向平移抵消滑动，同时改变透明度和缩放。
     */
    @Override
    public void transformPage(View page, float position) {
    	int pageWidth = page.getWidth();
        if (position < -1.0f) { // 小于-1的情况
            ViewHelper.setAlpha(page, 0.0f);
        } else if (position <= 0.0f) { // level在-1到0的过程中
            ViewHelper.setAlpha(page, 1.0f);//设置alpha
            ViewHelper.setTranslationX(page, 0.0f);//设置X坐标
            ViewHelper.setScaleX(page, 1.0f);//设置缩放
            ViewHelper.setScaleY(page, 1.0f);//设置缩放

        } else if (position <= 1.0f) {  //0到1之间

            ViewHelper.setAlpha(page, 1.0f - position);
            ViewHelper.setTranslationX(page, pageWidth * -position);
            // Scale goes from 1 at position 0 to 0.75 at position 1. For position 0.5, alpha is
            // 0.5, translation is minus half the width and scale is 0.875.
            float scaleFactor = 0.75f + 0.25f * (1.0f - position);
            ViewHelper.setScaleX(page, scaleFactor);
            ViewHelper.setScaleY(page, scaleFactor);
            
        } else { // (1,+Infinity]
        	ViewHelper.setAlpha(page, 0.0f);
        }
    }



}
