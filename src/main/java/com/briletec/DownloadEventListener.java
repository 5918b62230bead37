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

/**
 * Pushes download events into a DownloadPage by finding row views through tags made from a prefix
 * and the task url, such as "btnDownLoad" + url.
 */
class DownloadEventListener implements DownloadListener {
    final DownloadPage page;
    
    DownloadEventListener(DownloadPage downloadpage) {
        page = downloadpage;
    }
    
    @Override
    public void onStart(String s) {
        // known task: only refresh its button; new task: reload the whole list
        boolean flag = false;
        Iterator iterator = page.apps.iterator();
        // Linear search of the page's copy of the tasks by url.
        do {
            if (!iterator.hasNext()) break;
            DownloadTask downloadtask = (DownloadTask) iterator.next();
            if (downloadtask.getUrl().equals(s)) {
                flag = true;
                break;
            }
        } while (true);
        if (flag) {
            if (page.listView != null) {
                Button button = (Button) page.listView.findViewWithTag((new StringBuilder()).append("btnDownLoad").append(s).toString());
                if (button != null) {
                    page.adapter.setWaitingState(button);
                    return;
                }
            }
        } else {
            // The manager's tasks are sorted before the copy is taken, so the new task appears in
            // sorted order.
            page.apps.clear();
            AppDownloadManager.sortTasks();
            page.apps.addAll(AppDownloadManager.tasks);
            page.adapter.notifyDataSetChanged();
            page.updateTotalBadge();
            page.updateEmptyView();
        }
    }
    
    @Override
    public void onProgress(String s, int i, int j) {
        ProgressBar progressbar = (ProgressBar) page.listView.findViewWithTag((new StringBuilder()).append("progressBar").append(s).toString());
        TextView textview;
        TextView textview1;
        if (progressbar != null) {
            progressbar.setMax(j);
            progressbar.setProgress(i);
        }
        textview = (TextView) page.listView.findViewWithTag((new StringBuilder()).append("txtProgressRemark").append(s).toString());
        if (textview != null)
            textview.setText((new StringBuilder()).append(CommonUtils.formatMegabytes(Integer.valueOf(i))).append("MB").append("/").append(CommonUtils.formatMegabytes(Integer.valueOf(j))).append("MB").toString());
        textview1 = (TextView) page.listView.findViewWithTag((new StringBuilder()).append("txtProgressRate").append(s).toString());
        if (textview1 != null) {
            // Float division gives a percentage; for example 512 of 2048 gives 25. If j is 0 the
            // result comes from NaN or infinity cast to int.
            int i1 = (int) (((float) i / (float) j) * 100F);
            textview1.setText((new StringBuilder()).append(i1).append("%").toString());
        }
        TextView textview2 = (TextView) page.listView.findViewWithTag((new StringBuilder()).append("txtProgressSpeed").append(s).toString());
        if (textview2 != null)
            if (!DownloadPage.speedStartTimes.containsKey(s)) {
                DownloadPage.speedStartTimes.put(s, Long.valueOf(System.currentTimeMillis()));
                DownloadPage.lastBytes.put(s, Integer.valueOf(i));
            } else {
                // k is the byte difference since the previous event, shown as a per-second rate;
                // this only holds if events arrive about once a second.
                int k = i - ((Integer) DownloadPage.lastBytes.get(s)).intValue();
                // The cut-offs are 1048576 (1 MiB) and 1024 (1 KiB); a negative k leaves the old
                // text but still stores it.
                if (k >= 1048576)
                    textview2.setText((new StringBuilder()).append(CommonUtils.formatFileSize(Integer.valueOf(k))).append(" /s").toString());
                else if (k >= 1024)
                    textview2.setText((new StringBuilder()).append(CommonUtils.formatKilobytes(Integer.valueOf(k))).append(" /s").toString());
                else if (k >= 0)
                    textview2.setText((new StringBuilder()).append(k).append(" B/s").toString());
                DownloadPage.speedTexts.put(s, textview2.getText()
                        .toString());
                DownloadPage.lastBytes.put(s, Integer.valueOf(i));
            }
    }
    
    @Override
    public void onInstallResult(String s, String s1, int i, int j, String s2) {
        Button button = (Button) page.listView.findViewWithTag((new StringBuilder()).append("btnDownLoad").append(s).toString());
        if (button != null)
            if (i == 0)
                button.setText("\u5B89\u88C5\u4E2D");
            else
                button.setText("\u5B89\u88C5");
    }
    
    @Override
    public void onPause(String s) {
        if (page.listView == null) {
            return;
        }
        else {
            TextView textview = (TextView) page.listView.findViewWithTag((new StringBuilder()).append("txtProgressRate").append(s).toString());
            if (textview != null)
                textview.setTextColor(page.context.getResources().getColor(R.color.main_color));
            Button button = (Button) page.listView.findViewWithTag((new StringBuilder()).append("btnDownLoad").append(s).toString());
            if (button != null) {
                page.adapter.setPauseState(button);
                return;
            }
        }
    }
    
    @Override
    public void onStop(String s) {
        if (page.listView == null) {
            return;
        }
        else {
            // The speed state is cleared so a restarted download takes a new baseline and does not
            // compute a rate from stale bytes.
            DownloadPage.speedStartTimes.remove(s);
            DownloadPage.lastBytes.remove(s);
            DownloadPage.speedTexts.remove(s);

            TextView textview = (TextView) page.listView.findViewWithTag((new StringBuilder()).append("txtProgressSpeed").append(s).toString());
            if (textview != null)
                textview.setText("");
            TextView textview1 = (TextView) page.listView.findViewWithTag((new StringBuilder()).append("txtProgressRate").append(s).toString());
            if (textview1 != null)
                textview1.setTextColor(page.context.getResources().getColor(R.color.button_update_cancel_color));
            Button button = (Button) page.listView.findViewWithTag((new StringBuilder()).append("btnDownLoad").append(s).toString());
            if (button != null) {
                page.adapter.setResumeState(button);
                return;
            }
        }
    }
    
    @Override
    public void onUpdate(String s) {
        if (page.listView == null) {
            return;
        }
        else {
            Button button = (Button) page.listView.findViewWithTag((new StringBuilder()).append("btnDownLoad").append(s).toString());
            if (button != null) {
                page.adapter.setPausingState(button);
                return;
            }
        }
    }
    
    @Override
    public void onDownloaded(String s) {
        // Same rebuild as in onStart: sort the manager's tasks, copy them, then update the list
        // and the total badge.
        page.apps.clear();
        AppDownloadManager.sortTasks();
        page.apps.addAll(AppDownloadManager.tasks);
        page.adapter.notifyDataSetChanged();
        page.updateTotalBadge();
    }
    
    @Override
    public void onInstalled(String s) {
        page.apps.clear();
        AppDownloadManager.sortTasks();
        page.apps.addAll(AppDownloadManager.tasks);
        page.adapter.notifyDataSetChanged();
        page.updateTotalBadge();
    }
    
    @Override
    public void onFailed(String s) {
        DownloadTask downloadtask;
        for (Iterator iterator = page.apps.iterator(); iterator.hasNext();) {
            downloadtask = (DownloadTask) iterator.next();
            if (s.equals(downloadtask.getUrl())) {
                // Removing through the list while iterating is only safe because of the break
                // right after it.
                page.apps.remove(downloadtask);
                // A stored selection that points at the removed task is cleared.
                if (downloadtask.getPackageName().equals(DownloadPage.selectedPackage)) {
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
    public void onPackageAdded(String s) {
        // One package was installed, so the badge goes up by one from its stored value.
        page.updateBadge(1);
        page.adapter.notifyDataSetChanged();
    }
    
    @Override
    public void onPackageRemoved(String s) {
        page.updateEmptyView();
        page.adapter.notifyDataSetChanged();
    }
    
    @Override
    public void onPackageReplaced(String s) {
        if (page.adapter != null)
            page.adapter.notifyDataSetChanged();
    }
}
