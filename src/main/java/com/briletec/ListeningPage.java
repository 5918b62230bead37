package com.briletec;

/**
 * A page that MainActivity's pagers build once and keep while the activity lives. It adds its
 * listeners to AppDownloadManager or NetworkMonitor when built; MainActivity removes them in
 * onDestroy.
 */
interface ListeningPage {

    /**
     * Undoes every listener the page added when it was built.
     */
    void removeListeners();
}
