/*
 * When the shake on recommendImage ends, this listener passes recommendImage to the fragment's
 * AdManager.showView. The shake is one 50 ms pass plus 10 reverse repeats, about 550 ms.
 */
package com.aa.welcome;

import android.view.animation.Animation;

class RecommendAnimationListener implements Animation.AnimationListener {
    final StereoscopicWelcomeFragment fragment;

    RecommendAnimationListener(StereoscopicWelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.adManager.showView(fragment.recommendImage);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
