/*
 * Toggles the feedback level popup. A showing popup is dismissed and cleared with the arrow
 * pointing down; otherwise showLevelDropdown is called on levelText and the arrow points up.
 */
package com.briletec;

import android.view.View;

import wcl.com.yqshop.R;

class DropdownToggleListener
    implements android.view.View.OnClickListener
{

    DropdownToggleListener(FeedBackActivity feedbackactivity)
    {
        activity = feedbackactivity;
    }

    public void onClick(View view)
    {
        // A null popup and a hidden one both count as closed, so the click opens a new one.
        if (activity.levelDropdown != null && activity.levelDropdown.isShowing())
        {
            activity.levelDropdown.dismiss();
            activity.levelDropdown = null;
            activity.spinnerArrow.setBackgroundResource(R.drawable.arrow_down);
        } else
        {
            activity.showLevelDropdown(activity.levelText, activity.levelText);
            activity.spinnerArrow.setBackgroundResource(R.drawable.arrow_up);
        }
    }

    final FeedBackActivity activity;
}
