/*
 * When the level popup closes, dismisses it, clears the activity's reference so the next toggle
 * builds a new one, and points the arrow down.
 */
package com.briletec;

import wcl.com.yqshop.R;

class DropdownDismissListener
    implements android.widget.PopupWindow.OnDismissListener
{

    DropdownDismissListener(FeedBackActivity feedbackactivity)
    {
        activity = feedbackactivity;
    }

    public void onDismiss()
    {
        activity.levelDropdown.dismiss();
        activity.levelDropdown = null;
        activity.spinnerArrow.setBackgroundResource(R.drawable.arrow_down);
    }

    final FeedBackActivity activity;
}
