package com.view.control;

import android.support.v4.view.di;
import android.view.View;

import com.b.c.a_2;

/**
 * Worked values: position 0.5 gives 1-position = 0.5, scaleFactor 0.875 and -pageWidth/2. At
 * position 1 the scale reaches 0.75.
 */
public class DepthPageTransformer implements di {
    /* position为页面相对当前位置的偏移：在当前页面左边时小于0，右边时大于0。
     * 页面从0向1移动时向相反方向平移抵消滑动，同时改变透明度和缩放。
     */
    @Override
    public void a(View page, float position) {
    	int pageWidth = page.getWidth();
        if (position < -1.0f) { // 小于-1的情况
            a_2.a(page, 0.0f);
        } else if (position <= 0.0f) { // level在-1到0的过程中
            a_2.a(page, 1.0f);//设置alpha
            a_2.d(page, 0.0f);//设置X坐标
            a_2.b(page, 1.0f);//设置缩放
            a_2.c(page, 1.0f);//设置缩放

        } else if (position <= 1.0f) {  //0到1之间

            a_2.a(page, 1.0f - position);
            a_2.d(page, pageWidth * -position);
            float scaleFactor = 0.75f + 0.25f * (1.0f - position);
            a_2.b(page, scaleFactor);
            a_2.c(page, scaleFactor);
            
        } else { // (1,+Infinity]
        	a_2.a(page, 0.0f);
        }
    }



}
