/*
 * When showFinger's scale and fade animation ends on the private-message page, this listener
 * starts the bg2 scale-in and the blinking stars together, continuing that page's chain.
 */
package com.aa.welcome;

import android.view.animation.Animation;

class FingerAnimationListener implements Animation.AnimationListener {
    final PrivateMessageWelcomeFragment fragment;

    FingerAnimationListener(PrivateMessageWelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.showBg2();
        fragment.showStars();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
