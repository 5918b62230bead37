/*
 * Scroller whose startScroll always runs for the duration last given to setDuration, whatever the
 * caller asks for. Until it is set, that duration is 0.
 */
package com.view.control;

import android.content.Context;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller {
    private int duration = 0;

    public FixedDurationScroller(Context context) {
        super(context);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    // 忽略传入的时长，始终使用固定时长
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
    	super.startScroll(startX, startY, dx, dy, this.duration);
    }
    
    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // The four-argument form would otherwise use Scroller's default duration.
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
