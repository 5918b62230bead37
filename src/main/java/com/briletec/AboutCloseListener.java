package com.briletec;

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
        // -1 is Activity.RESULT_OK, telling the caller the about screen closed normally.
        activity.setResult(-1);
        activity.finish();
    }

    final AboutActivity activity;
}
