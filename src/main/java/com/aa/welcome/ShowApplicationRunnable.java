/*
 * Delayed step that starts the reward page's pop-in chain with the application icon.
 */
package com.aa.welcome;

class ShowApplicationRunnable implements Runnable {
    final RewardWelcomeFragment fragment;

    ShowApplicationRunnable(RewardWelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showApplication();
    }
}
