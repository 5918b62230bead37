package com.briletec;

import com.aa.adapter.CleanListener;

/**
 * Listener for selection changes in the cleaning list
 * @see com.aa.adapter.CleanListener
 */
class CleanProgressListener implements CleanListener {
    /**
     * Junk cleaning page
     */
    final CleanRubActivity activity;

    /**
     * Constructor.
     *
     * @param activity Junk cleaning page
     */
    CleanProgressListener(CleanRubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeselectAll(long value) {
        // All items were deselected, subtract their size and update the cleaning button
        activity.junkSize -= value;
        activity.updateCleanButtonText(activity.junkSize);
    }

    @Override
    public void onSelectAll(long value) {
        activity.junkSize += value;
        activity.updateCleanButtonText(activity.junkSize);
    }

    @Override
    public void onSelectItem(long value) {
        // One item is selected, update the size of junk files and the cleaning button
        activity.junkSize += value;
        activity.updateCleanButtonText(activity.junkSize);
    }

    @Override
    public void onDeselectItem(long value) {
        // One item is deselected, update the size of junk files and the cleaning
        // button
        activity.junkSize -= value;
        activity.updateCleanButtonText(activity.junkSize);
    }
}
