package com.aa.welcome;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * After the special icon pops to 1.2x, it settles the icon back to 1x around its centre.
 */
class SpecialAnimationListener implements Animation.AnimationListener {
    final RewardWelcomeFragment fragment;

    SpecialAnimationListener(RewardWelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        final ScaleAnimation a = new ScaleAnimation((float) 1.2, (float) 1, (float) 1.2, (float) 1,
                Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
        a.setInterpolator(new DecelerateInterpolator());
        a.setDuration(300);
        fragment.specialImage.startAnimation(a);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
