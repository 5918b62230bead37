/*
 * Ends the private-message page's phone slide. When the 50 px→0 step finishes, it reaches the
 * fragment through the PhoneSlideListener that created it and calls showFinger.
 */
package com.aa.welcome;

import android.view.animation.Animation;

class PhoneSlideEndListener implements Animation.AnimationListener {
    final PhoneSlideListener slideListener;

    PhoneSlideEndListener(PhoneSlideListener slideListener) {
        this.slideListener = slideListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        slideListener.fragment.showFinger();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
