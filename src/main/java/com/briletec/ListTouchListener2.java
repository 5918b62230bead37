/*
 * Forwards a cancelled touch on the list to the owner page as an idle scroll state; other actions
 * pass through.
 */
package com.briletec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

/**
 * 监听列表触摸事件，当触摸事件被取消时，强制将滚动状态置为静止，
 * 以便继续触发图片加载操作
 */
class ListTouchListener2 implements View.OnTouchListener {
    final GameRankPage owner;

    ListTouchListener2(GameRankPage owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL: // 触摸事件被取消
                // 触发滚动状态调整，启动图片加载操作
                owner.onScrollStateChanged(owner.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
        // Returning false leaves the event unconsumed, so the list still scrolls and handles
        // clicks.
        return false;
    }

}
