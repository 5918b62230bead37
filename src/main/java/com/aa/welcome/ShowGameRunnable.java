/*
 * Last delayed step of the reward chain, which pops in the game icon.
 */
package com.aa.welcome;

class ShowGameRunnable implements Runnable {
    final RewardWelcomeFragment fragment;

    ShowGameRunnable(RewardWelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showGame();
    }
}
