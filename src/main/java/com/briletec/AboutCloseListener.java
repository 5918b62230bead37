/*
 * Click handler bound to an AboutActivity that ends that screen with an OK result when the view it
 * is attached to is clicked.
 */
package com.briletec;

import android.app.Activity;
import android.view.View;

class AboutCloseListener
    implements View.OnClickListener
{

    AboutCloseListener(AboutActivity aboutactivity)
    {
        activity = aboutactivity;
    }

    public void onClick(View view)
    {
        // Tells the caller the about screen closed normally.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    final AboutActivity activity;
}
