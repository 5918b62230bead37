/*
 * Stereoscopic-page listener that reacts when the shake on advImage ends. That shake is started
 * 100 ms after the heart pulse. When it ends, the listener passes advImage to the fragment's
 * AdManager.showView.
 */
package com.aa.welcome;

import android.view.animation.Animation;

class AdvAnimationListener implements Animation.AnimationListener {
    final StereoscopicWelcomeFragment fragment;

    AdvAnimationListener(StereoscopicWelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.adManager.showView(fragment.advImage);
    }


    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
