/*
 * Continues the stereoscopic welcome sequence when the heart's grow-and-fade ends. It plays a
 * reverse pulse on heartImage and starts the recommend shake at once. It also schedules the adv
 * shake 100 ms later, on a Handler bound to the UI thread that delivers this callback.
 */
package com.aa.welcome;

import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

class HeartAnimationListener implements Animation.AnimationListener {
    final StereoscopicWelcomeFragment fragment;

    HeartAnimationListener(StereoscopicWelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Scale 1.3→1 and alpha 0.8→1 undo showHeart's 1→1.3 and 1→0.8. Starting this set replaces
        // the filled-after animation, and fillAfter false leaves the heart at its layout size
        // afterwards.
        final AnimationSet a = new AnimationSet(true);
        a.addAnimation(new ScaleAnimation((float) 1.3, (float) 1, (float) 1.3, (float) 1,
                Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5));
        a.addAnimation(new AlphaAnimation((float) 0.8, (float) 1));
        a.setDuration(600);
        a.setInterpolator(new DecelerateInterpolator());
        a.setFillAfter(false);
        fragment.heartImage.startAnimation(a);

        fragment.shakeRecommend();

        new Handler().postDelayed(new ShowAdvRunnable(this), 100);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
