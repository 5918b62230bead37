/*
 * Applies a chosen dropdown option: copies its text into the target field, sets the content text
 * colour, stores the option's Integer tag as feedbackId, then closes the popup.
 */
package com.briletec;

import android.view.View;
import android.widget.TextView;

import wcl.com.yqshop.R;

class DropdownItemClickListener
    implements android.view.View.OnClickListener
{

    DropdownItemClickListener(FeedBackActivity feedbackactivity, TextView target, TextView source)
    {
        activity = feedbackactivity;
        this.target = target;
        this.source = source;
    }

    public void onClick(View view)
    {
        target.setText(source.getText().toString());
        target.setTextColor(activity.getResources().getColor(R.color.main_text_color_content));
        // The source view's tag must be an Integer; a tag of any other type throws
        // ClassCastException.
        activity.feedbackId = ((Integer)source.getTag()).intValue();
        activity.levelDropdown.dismiss();
        activity.levelDropdown = null;
        activity.spinnerArrow.setBackgroundResource(R.drawable.arrow_down);
    }

    final FeedBackActivity activity;
    final TextView source;
    final TextView target;
}
