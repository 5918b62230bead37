package com.briletec;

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
        // -1 is RESULT_OK; the viewer closes on this click.
        gui.setResult(-1);
        gui.finish();
    }

    final DetailImageGui gui;
}
