/*
 * Switches the Setting tab between pressed and idle looks as touches arrive. Pressing shows the
 * selected icon with white text on the main color. Releasing restores the plain icon, the
 * sub-heading text color and a white background. Actions other than down and up are ignored.
 */
package com.briletec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.view.control.MyImageView;

import wcl.com.yqshop.R;

/**
 * 设置标签触摸事件
 */
class SettingTabTouchListener implements View.OnTouchListener {
    /**主Activity引用**/
    final MainActivity activity;

    /**
     * 构造方法
     * @param activity 主Activity
     **/
    SettingTabTouchListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // ivSetting and txtSetting are looked up under the touched view, which must hold
                // both.
                MyImageView iv = (MyImageView) view.findViewById(R.id.ivSetting);
                iv.setImageResource(R.drawable.ic_setting_select);
                TextView txtSetting = (TextView) view.findViewById(R.id.txtSetting);
                txtSetting.setTextColor(activity.getResources().getColor(android.R.color.white));
                view.setBackgroundColor(activity.getResources().getColor(R.color.main_color));
                break;
            case MotionEvent.ACTION_UP:
                iv = (MyImageView) view.findViewById(R.id.ivSetting);
                iv.setImageResource(R.drawable.ic_setting);
                txtSetting = (TextView) view.findViewById(R.id.txtSetting);
                txtSetting.setTextColor(activity.getResources().getColor(R.color.main_text_color_sub_heading));
                view.setBackgroundColor(activity.getResources().getColor(android.R.color.white));
                break;
            default:
                break;
        }
        // The touch is reported unhandled, so the view's normal click processing still follows.
        return false;
    }
}
