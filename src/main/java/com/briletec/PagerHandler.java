/*
 * Handles two message kinds on its looper's thread. Message 0 advances the recommend carousel by
 * one page. Message 1 sets the header layout's top margin to arg1 and fades homeArea to match.
 */
package com.briletec;

import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

class PagerHandler extends Handler {

    final MainPageController outer;

    PagerHandler(MainPageController controller) {
        outer = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0://头部轮播
                // If the recommend section or its pager is missing, the carousel tick is dropped.
                if (outer.recommendSection != null && outer.recommendSection.pager != null) {
                    int nextItem = outer.recommendSection.pager.getCurrentItem() + 1;
                    outer.recommendSection.pager.setCurrentItem(nextItem);
                }
                break;
            case 1://头部上滑
                int margin = msg.arg1;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) outer.headerLayout.getLayoutParams();
                params.topMargin = margin;
                outer.headerLayout.setLayoutParams(params);

                //顶部透明动画
                float alpha = (float) (outer.headerTopLimit + margin) / outer.headerTopLimit;
                outer.setViewAlpha(alpha, outer.homeArea);
                break;
        }
        super.handleMessage(msg);
    }
}
