/*
 * Runs when the stereoscopic page's phone slide-in ends. It starts the heart animation and makes
 * advImage and recommendImage visible, so their later shakes can be seen.
 */
package com.aa.welcome;

import android.view.View;
import android.view.animation.Animation;

class PhoneAnimationListener implements Animation.AnimationListener {
    final StereoscopicWelcomeFragment fragment;

    PhoneAnimationListener(StereoscopicWelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.showHeart();
        fragment.advImage.setVisibility(View.VISIBLE);
        fragment.recommendImage.setVisibility(View.VISIBLE);
    }


    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
