/*
 * Delayed step in the reward chain that pops in the found and special icons together.
 */
package com.aa.welcome;

class ShowFoundRunnable implements Runnable {
    final RewardWelcomeFragment fragment;

    ShowFoundRunnable(RewardWelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showFound();
        fragment.showSpecial();
    }
}
