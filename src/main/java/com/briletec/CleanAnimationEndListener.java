package com.briletec;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listener for the end of the cleaning animation
 * @see android.view.animation.Animation.AnimationListener
 */
class CleanAnimationEndListener implements android.view.animation.Animation.AnimationListener {
    /**
     * Junk cleaning page
     */
    final CleanRubActivity activity;

    /**
     * Constructor.
     *
     * @param activity Junk cleaning page
     */
    CleanAnimationEndListener(CleanRubActivity activity) {
        this.activity = activity;
    }

    /**
     * When the clean animation ends, the results view is swapped for the finish layout.
     */
    @Override
    public void onAnimationEnd(Animation arg0) {
        // Hide the result views and show the finish layout
        activity.listView.setVisibility(View.GONE);
        activity.bottomLayout.setVisibility(View.GONE);
        activity.totalSizeText.setVisibility(View.GONE);
        activity.finishLayout.setVisibility(View.VISIBLE);

        // This runs after the layout is visible, so the finish animation plays on a shown view.
        activity.showFinishAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }
}
