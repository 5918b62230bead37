/*
 * Watches raw touches on the home list without consuming them (it always returns false), so the
 * list still scrolls and clicks as usual. It records the down point, sets trackScroll while the
 * finger is below its start Y, and treats an up close to the down point as a tap that reloads home
 * data when canLoadMore is false. A cancel is reported to the controller as an idle scroll state.
 */
package com.briletec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView.OnScrollListener;

class ListTouchListener3 implements View.OnTouchListener {

    final MainPageController outer;

    ListTouchListener3(MainPageController controller) {
        outer = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //按下触发时间 记录Y坐标
                outer.dragStartY = event.getY();
                //记录按下坐标
                outer.touchDownX = (int) event.getX();
                outer.touchDownY = (int) event.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getY() > outer.dragStartY) {//向下滑动
                    outer.trackScroll = true;
                } else {//向上滑动
                    outer.trackScroll = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                //抬起触发时间

                outer.touchUpX = (int) event.getX();
                outer.touchUpY = (int) event.getY();

                if (!outer.canLoadMore) {
                    //按下与抬起的位置相差在20以内，视为点击
                    if (Math.abs(outer.touchUpX - outer.touchDownX) < 20 && Math.abs(outer.touchUpY - outer.touchDownY) < 20) {
                        outer.loadHomeData(true);
                    }
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel ends a gesture with no up event, so the idle state is pushed to the
                // controller's scroll handler directly.
                outer.scrollState = OnScrollListener.SCROLL_STATE_IDLE;
                outer.onScrollStateChanged(outer.listView, outer.scrollState);
                break;
            default:
                break;
        }
        return false;
    }
}
