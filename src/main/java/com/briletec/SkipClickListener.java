/*
 * Skip handler for the welcome screen. It cancels the countdown first so that its onFinish cannot
 * open MainActivity a second time, then opens MainActivity without animation and finishes.
 */
package com.briletec;

import android.content.Intent;
import android.view.View;

class SkipClickListener implements View.OnClickListener {

    final WelcomeActivity activity;

    SkipClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.countDownTimer.cancel();
        this.activity.startActivity(new Intent(this.activity, MainActivity.class));
        this.activity.overridePendingTransition(0, 0);
        this.activity.finish();
    }
}
