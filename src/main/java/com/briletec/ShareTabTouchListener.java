/*
 * Paints press feedback on the Share tab. ACTION_DOWN sets the selected icon, a white label and a
 * main-color fill. ACTION_UP brings back the normal icon, the sub-heading label color and a white
 * fill. Any other action leaves the tab as it is.
 */
package com.briletec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.view.control.MyImageView;

import wcl.com.yqshop.R;

/**
 * 分享标签触摸事件
 */
class ShareTabTouchListener implements View.OnTouchListener {
    /**主Activity引用**/
    final MainActivity activity;

    /**
     * 构造方法
     * @param activity 主Activity
     **/
    ShareTabTouchListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The ids differ from the class name: the icon is ivShared and the label
                // txtShared, both looked up inside the touched view.
                MyImageView iv = (MyImageView) view.findViewById(R.id.ivShared);
                iv.setImageResource(R.drawable.ic_share_select);
                TextView txtShare = (TextView) view.findViewById(R.id.txtShared);
                txtShare.setTextColor(activity.getResources().getColor(android.R.color.white));
                view.setBackgroundColor(activity.getResources().getColor(R.color.main_color));
                break;
            case MotionEvent.ACTION_UP:
                iv = (MyImageView) view.findViewById(R.id.ivShared);
                iv.setImageResource(R.drawable.ic_share);
                txtShare = (TextView) view.findViewById(R.id.txtShared);
                txtShare.setTextColor(activity.getResources().getColor(R.color.main_text_color_sub_heading));
                view.setBackgroundColor(activity.getResources().getColor(android.R.color.white));
                break;
            default:
                break;
        }
        // False means the event is not consumed, letting the view's click handling run.
        return false;
    }
}
