package com.briletec;

import android.app.Activity;
import android.view.View;

class ImageGuiCloseListener
    implements android.view.View.OnClickListener
{

    ImageGuiCloseListener(DetailImageGui detailimagegui)
    {
        gui = detailimagegui;
    }

    public void onClick(View view)
    {
        // The viewer closes on this click.
        gui.setResult(Activity.RESULT_OK);
        gui.finish();
    }

    final DetailImageGui gui;
}
