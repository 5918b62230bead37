/*
 * Second step of the private-message phone slide. When the first slide ends, 50 px right of the
 * phone's place, this listener slides phoneImage from +50 px back to 0 over 400 ms.
 */
package com.aa.welcome;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

class PhoneSlideListener implements Animation.AnimationListener {
    final PrivateMessageWelcomeFragment fragment;

    PhoneSlideListener(PrivateMessageWelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        final AnimationSet a = new AnimationSet(true);
        a.addAnimation(new TranslateAnimation(50, 0,0,0));
        a.setDuration(400);
        a.setFillAfter(true);
        // The end listener reads fragment through this object to call showFinger once the phone is
        // back at 0.
        a.setAnimationListener(new PhoneSlideEndListener(this));
        fragment.phoneImage.startAnimation(a);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
