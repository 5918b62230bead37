package com.briletec;

import android.view.animation.Animation;

/**
 * Listener for the end of the finish animation
 * @see android.view.animation.Animation.AnimationListener
 */
class CleanAnimationFinishListener implements android.view.animation.Animation.AnimationListener {
    /**
     * Junk cleaning page
     */
    final CleanRubActivity activity;

    /**
     * Constructor.
     *
     * @param activity Junk cleaning page
     */
    CleanAnimationFinishListener(CleanRubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // Close the page when the finish layout is clicked
        activity.finishLayout.setOnClickListener(new ActivityFinishClickListener(this));
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }
}
