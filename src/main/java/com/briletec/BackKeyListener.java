/*
 * Consumes the Back key for the dialog it is set on, so Back cannot close that dialog; every other
 * key is passed on.
 */
package com.briletec;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final UpdateCheckCallback owner;
    
    BackKeyListener(UpdateCheckCallback callback) {
        owner = callback;
    }
    
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == android.view.KeyEvent.KEYCODE_BACK;
    }
}
