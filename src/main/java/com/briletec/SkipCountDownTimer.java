/*
 * Countdown for the welcome screen. Each tick shows the remaining whole seconds on the skip label.
 * When time runs out it sets the label without a number, opens MainActivity without animation and
 * finishes the welcome activity.
 */
package com.briletec;

import android.content.Intent;
import android.os.CountDownTimer;

class SkipCountDownTimer extends CountDownTimer {

    final WelcomeActivity activity;

    SkipCountDownTimer(WelcomeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.timeText.setText("跳过");
        this.activity.startActivity(new Intent(this.activity, MainActivity.class));
        this.activity.overridePendingTransition(0, 0);
        this.activity.finish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2999 ms left shows 2.
        this.activity.timeText.setText("跳过(" + (millisUntilFinished / 1000) + ")");
    }
}
