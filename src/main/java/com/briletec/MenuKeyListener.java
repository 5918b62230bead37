package com.briletec;

import android.view.KeyEvent;
import android.view.View;

/**
 * 菜单键事件
 */
class MenuKeyListener implements View.OnKeyListener {
    /**主Activity引用**/
    final MainActivity activity;

    /**
     * 构造方法
     * @param activity 主Activity
     **/
    MenuKeyListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean returnValue;
        // Only a key's press is handled, not its release, and within 500 ms of the last back press
        // every key is passed on unhandled. This stops one press from being handled twice.
        if (event.getAction() != KeyEvent.ACTION_DOWN || (System.currentTimeMillis() - activity.lastBackTime) < 500) {
            returnValue = false;
        } else {
            returnValue = false;
            // Back is consumed only when a menu popup exists to dismiss.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (activity.moreMenuPopup != null) {
                    activity.moreMenuPopup.dismiss();
                    activity.moreMenuLayout = null;
                    returnValue = true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                if (activity.moreMenuPopup == null || !activity.moreMenuPopup.isShowing()) {
                    // Opening the menu returns false, so the key event still reaches other
                    // handlers.
                    activity.showMoreMenu();
                } else if (activity.moreMenuPopup.isShowing()) {
                    activity.moreMenuPopup.dismiss();
                    activity.moreMenuLayout = null;
                    returnValue = true;
                }
            }
        }
        return returnValue;
    }
}
