/*
 * Delayed step in the reward chain that pops in the download icon.
 */
package com.aa.welcome;

class ShowDownloadRunnable implements Runnable {
    final RewardWelcomeFragment fragment;

    ShowDownloadRunnable(RewardWelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showDownload();
    }
}
