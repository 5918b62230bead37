/*
 * Keeps the download buttons in a LastRankFragment's list in step with download and install events
 * for a package. Most events find the button tagged "btnDownLoad" plus the package name among the
 * list's views and have the adapter rebind it to the item found by that package key. onProgress
 * writes a percentage into the button instead, and package added, removed or replaced events
 * redraw the whole list. A button is reached only while its row is in the list's view hierarchy;
 * rows not found are skipped.
 */
package com.briletec;

import android.widget.Button;

import com.app.service.DownloadListener;

class SoftDownloadListener implements DownloadListener {

    final LastRankFragment fragment;

    SoftDownloadListener(LastRankFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Guards both the list and the adapter, since either may be null on the fragment;
     * onDownloaded, onInstalled, onFailed, onStop, onUpdate and onInstallResult repeat the same
     * lookup and rebind.
     */
    public void onStart(String packName) {
        if (fragment.listView != null) {
            Button button = (Button) fragment.listView.findViewWithTag("btnDownLoad" + packName);
            if (button != null && fragment.adapter != null) {
                fragment.adapter.bindDownloadButton(button, fragment.adapter.findItemByKey(packName));
            }
        }
    }

    public void onDownloaded(String packName) {
        if (fragment.listView != null) {
            Button button = (Button) fragment.listView.findViewWithTag("btnDownLoad" + packName);
            if (button != null && fragment.adapter != null) {
                fragment.adapter.bindDownloadButton(button, fragment.adapter.findItemByKey(packName));
            }
        }
    }

    public void onInstalled(String packName) {
        if (fragment.listView != null) {
            Button button = (Button) fragment.listView.findViewWithTag("btnDownLoad" + packName);
            if (button != null && fragment.adapter != null) {
                fragment.adapter.bindDownloadButton(button, fragment.adapter.findItemByKey(packName));
            }
        }
    }

    public void onFailed(String packageName) {
        if (fragment.listView != null) {
            Button button = (Button) fragment.listView.findViewWithTag("btnDownLoad" + packageName);
            if (button != null && fragment.adapter != null) {
                fragment.adapter.bindDownloadButton(button, fragment.adapter.findItemByKey(packageName));
            }
        }
    }

    /**
     * Touches only the button text, so it needs no adapter check.
     */
    public void onProgress(String packName, int current, int total) {
        if (fragment.listView != null) {
            Button button = (Button) fragment.listView.findViewWithTag("btnDownLoad" + packName);
            if (button != null) {
                // The float division keeps the fraction: 512 of 2048 gives 0.25, times 100 is 25,
                // shown as "25%"; the cast truncates, so 2047 of 2048 shows "99%". When total is 0
                // the quotient is NaN or infinite, which the int cast turns into 0 or
                // Integer.MAX_VALUE.
                int percent = (int) (current / (float) total * 100);
                button.setText(percent + "%");
            }
        }
    }

    public void onStop(String packName) {
        if (fragment.listView != null) {
            Button button = (Button) fragment.listView.findViewWithTag("btnDownLoad" + packName);
            if (button != null && fragment.adapter != null) {
                fragment.adapter.bindDownloadButton(button, fragment.adapter.findItemByKey(packName));
            }
        }
    }

    /**
     * Pause events are ignored; the button keeps whatever text it last had.
     */
    public void onPause(String packName) {
    }

    /**
     * A package change can alter the state of any row, so the whole list is redrawn rather than a
     * single button.
     */
    public void onPackageAdded(String packName) {
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }

    public void onPackageRemoved(String packName) {
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }

    public void onPackageReplaced(String packName) {
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUpdate(String packName) {
        if (fragment.listView != null) {
            Button button = (Button) fragment.listView.findViewWithTag("btnDownLoad" + packName);
            if (button != null && fragment.adapter != null) {
                fragment.adapter.bindDownloadButton(button, fragment.adapter.findItemByKey(packName));
            }
        }
    }

    @Override
    public void onInstallResult(String packName, String name, int code, int state, String info) {
        if (fragment.listView != null) {
            Button button = (Button) fragment.listView.findViewWithTag("btnDownLoad" + packName);
            if (button != null && fragment.adapter != null) {
                fragment.adapter.bindDownloadButton(button, fragment.adapter.findItemByKey(packName));
            }
        }
    }
}
