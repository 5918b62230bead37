/*
 * Posted 100 ms after the heart pulse, this step runs the adv shake through the listener's
 * fragment.
 */
package com.aa.welcome;

class ShowAdvRunnable implements Runnable {
    final HeartAnimationListener heartListener;

    ShowAdvRunnable(HeartAnimationListener heartListener) {
        this.heartListener = heartListener;
    }

    @Override
    public void run() {
        heartListener.fragment.shakeAdv();
    }
}
