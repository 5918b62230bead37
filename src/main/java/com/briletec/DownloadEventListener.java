/*
 * Keeps the download list on a DownloadPage in step with download manager events. Per-row updates
 * find widgets by view tags made of a prefix plus the task URL, for example "progressBar" + url,
 * so only rows now in the ListView are touched and a missing row is skipped. Events that change
 * which tasks exist refill page.apps from AppDownloadManager.tasks after sorting, notify the
 * adapter and refresh the count badge. Speed display uses the page's static maps keyed by URL,
 * which onProgress fills and onStop clears.
 */
package com.briletec;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.common.CommonUtils;
import com.app.service.AppDownloadManager;
import com.app.service.DownloadListener;
import com.app.service.DownloadTask;

import java.util.Iterator;

import wcl.com.yqshop.R;

class DownloadEventListener implements DownloadListener {
    final DownloadPage page;
    
    DownloadEventListener(DownloadPage downloadpage) {
        page = downloadpage;
    }
    
    @Override
    public void onStart(String url) {
        // known task: only refresh its button; new task: reload the whole list
        boolean known = false;
        // Scans page.apps for a task with this URL and stops at the first match.
        Iterator iterator = page.apps.iterator();
        do {
            if (!iterator.hasNext()) break;
            DownloadTask task = (DownloadTask) iterator.next();
            if (task.getUrl().equals(url)) {
                known = true;
                break;
            }
        } while (true);
        // For a known task only its button is set to waiting; nothing happens if the list is not
        // built or the row is not on screen.
        if (known) {
            if (page.listView != null) {
                Button button = (Button) page.listView.findViewWithTag("btnDownLoad" + url);
                if (button != null) {
                    page.adapter.setWaitingState(button);
                    return;
                }
            }
        } else {
            // An unknown URL means the task set changed: the list is refilled in place after
            // sortTasks, so it follows the manager's sorted order, and the badge and empty view
            // are refreshed.
            page.apps.clear();
            AppDownloadManager.sortTasks();
            page.apps.addAll(AppDownloadManager.tasks);
            page.adapter.notifyDataSetChanged();
            page.updateTotalBadge();
            page.updateEmptyView();
        }
    }
    
    @Override
    public void onProgress(String url, int downloaded, int total) {
        // Each widget is looked up by its tag and updated only if present; the bar's max is reset
        // to total on every event.
        ProgressBar progressBar = (ProgressBar) page.listView.findViewWithTag("progressBar" + url);
        TextView remarkText;
        TextView rateText;
        if (progressBar != null) {
            progressBar.setMax(total);
            progressBar.setProgress(downloaded);
        }
        remarkText = (TextView) page.listView.findViewWithTag("txtProgressRemark" + url);
        if (remarkText != null)
            remarkText.setText(CommonUtils.formatMegabytes(downloaded) + "MB/" + CommonUtils.formatMegabytes(total) + "MB");
        rateText = (TextView) page.listView.findViewWithTag("txtProgressRate" + url);
        if (rateText != null) {
            // Float division gives a percentage; for example 512 of 2048 gives 25. If total is 0
            // the result comes from NaN or infinity cast to int.
            int percent = (int) (((float) downloaded / (float) total) * 100F);
            rateText.setText(percent + "%");
        }
        TextView speedText = (TextView) page.listView.findViewWithTag("txtProgressSpeed" + url);
        if (speedText != null)
            if (!DownloadPage.speedStartTimes.containsKey(url)) {
                DownloadPage.speedStartTimes.put(url, Long.valueOf(System.currentTimeMillis()));
                DownloadPage.lastBytes.put(url, Integer.valueOf(downloaded));
            } else {
                // delta is the byte difference since the previous event, shown as a per-second
                // rate; this only holds if events arrive about once a second.
                int delta = downloaded - ((Integer) DownloadPage.lastBytes.get(url)).intValue();
                // The cut-offs are 1048576 (1 MiB) and 1024 (1 KiB); a negative delta leaves the
                // old text but still stores it.
                if (delta >= 1048576)
                    speedText.setText(CommonUtils.formatFileSize(delta) + " /s");
                else if (delta >= 1024)
                    speedText.setText(CommonUtils.formatKilobytes(delta) + " /s");
                else if (delta >= 0)
                    speedText.setText(delta + " B/s");
                // The text now shown is kept per URL in speedTexts, even when a negative delta
                // left it unchanged, and the current byte count becomes the new baseline.
                DownloadPage.speedTexts.put(url, speedText.getText()
                        .toString());
                DownloadPage.lastBytes.put(url, Integer.valueOf(downloaded));
            }
    }
    
    @Override
    public void onInstallResult(String url, String filePath, int stage, int error, String extra) {
        // Only stage 0 is told apart: it and any other stage set two different button labels.
        Button button = (Button) page.listView.findViewWithTag("btnDownLoad" + url);
        if (button != null)
            if (stage == 0)
                button.setText("\u5B89\u88C5\u4E2D");
            else
                button.setText("\u5B89\u88C5");
    }
    
    @Override
    public void onPause(String url) {
        if (page.listView == null) {
            return;
        }
        else {
            // Pausing recolours the percentage text and puts the button in its pause state; the
            // speed maps are kept, so the next progress event measures against the last count.
            TextView rateText = (TextView) page.listView.findViewWithTag("txtProgressRate" + url);
            if (rateText != null)
                rateText.setTextColor(page.context.getResources().getColor(R.color.main_color));
            Button button = (Button) page.listView.findViewWithTag("btnDownLoad" + url);
            if (button != null) {
                page.adapter.setPauseState(button);
                return;
            }
        }
    }
    
    @Override
    public void onStop(String url) {
        if (page.listView == null) {
            return;
        }
        else {
            // Removing all three entries for the URL restarts speed measurement on the next
            // progress event, and the visible speed text is blanked.
            DownloadPage.speedStartTimes.remove(url);
            DownloadPage.lastBytes.remove(url);
            DownloadPage.speedTexts.remove(url);

            TextView speedText = (TextView) page.listView.findViewWithTag("txtProgressSpeed" + url);
            if (speedText != null)
                speedText.setText("");
            TextView rateText = (TextView) page.listView.findViewWithTag("txtProgressRate" + url);
            if (rateText != null)
                rateText.setTextColor(page.context.getResources().getColor(R.color.button_update_cancel_color));
            Button button = (Button) page.listView.findViewWithTag("btnDownLoad" + url);
            if (button != null) {
                page.adapter.setResumeState(button);
                return;
            }
        }
    }
    
    @Override
    public void onUpdate(String url) {
        if (page.listView == null) {
            return;
        }
        else {
            Button button = (Button) page.listView.findViewWithTag("btnDownLoad" + url);
            if (button != null) {
                // Only the button changes, to the pausing state.
                page.adapter.setPausingState(button);
                return;
            }
        }
    }
    
    @Override
    public void onDownloaded(String url) {
        // A finished download reloads and re-sorts the list and updates the badge; unlike onStart
        // it does not refresh the empty view.
        page.apps.clear();
        AppDownloadManager.sortTasks();
        page.apps.addAll(AppDownloadManager.tasks);
        page.adapter.notifyDataSetChanged();
        page.updateTotalBadge();
    }
    
    @Override
    public void onInstalled(String url) {
        // Same reload as onDownloaded, run once a task is installed.
        page.apps.clear();
        AppDownloadManager.sortTasks();
        page.apps.addAll(AppDownloadManager.tasks);
        page.adapter.notifyDataSetChanged();
        page.updateTotalBadge();
    }
    
    @Override
    public void onFailed(String url) {
        DownloadTask task;
        // The loop breaks right after remove, so the iterator is never advanced over the changed
        // list; only the first task with this URL is dropped.
        for (Iterator iterator = page.apps.iterator(); iterator.hasNext();) {
            task = (DownloadTask) iterator.next();
            if (url.equals(task.getUrl())) {
                page.apps.remove(task);
                // If the failed task's package belongs to the row whose extra buttons are open,
                // the shared selection is cleared.
                if (task.getPackageName().equals(DownloadPage.selectedPackage)) {
                    DownloadPage.selectedView = null;
                    DownloadPage.selectedPackage = null;
                }
                break;
            }
        }
        page.adapter.notifyDataSetChanged();
        page.updateTotalBadge();
        page.updateEmptyView();
    }
    
    @Override
    public void onPackageAdded(String packageName) {
        // Adds one to the installed-app badge, or recounts installed apps when the cached count is
        // 0; see updateBadge.
        page.updateBadge(1);
        page.adapter.notifyDataSetChanged();
    }
    
    @Override
    public void onPackageRemoved(String packageName) {
        page.updateEmptyView();
        page.adapter.notifyDataSetChanged();
    }
    
    @Override
    public void onPackageReplaced(String packageName) {
        if (page.adapter != null)
            page.adapter.notifyDataSetChanged();
    }
}
