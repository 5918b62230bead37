package com.briletec;

import android.view.View;

/**
 * Click listener that closes the cleaning page
 * @see android.view.View.OnClickListener
 */
class ActivityFinishClickListener implements android.view.View.OnClickListener {
    /**
     * Animation listener that holds the cleaning page
     */
    final CleanAnimationFinishListener listener;

    /**
     * Constructor.
     *
     * @param listener Animation listener that holds the cleaning page
     */
    ActivityFinishClickListener(CleanAnimationFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The activity is reached through the animation listener that holds it.
        listener.activity.finish();
    }
}
