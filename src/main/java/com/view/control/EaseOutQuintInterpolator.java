/*
 * Quintic ease-out, 1 + (t − 1)^5: an input of 0.5 gives 0.96875, so motion slows sharply near the
 * end.
 */
package com.view.control;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return ((input - 1.0f) * (input - 1.0f) * (input - 1.0f) * (input - 1.0f) * (input - 1.0f)) + 1.0f;
    }
}
