/*
 * Keeps the download button on the detail screen in step with download and install events. Each
 * callback finds the button in detailLayout by the tag "btnDownLoad" plus the task URL and, if
 * found, asks the activity to redraw it from appInfo; progress events write a percentage instead.
 * Replaced packages are matched back to a URL through the download manager. Events whose button is
 * not in the layout change nothing.
 */
package com.briletec;

import android.widget.Button;

import com.app.service.AppDownloadManager;
import com.app.service.DownloadListener;
import com.app.service.DownloadTask;

class DownloadStateListener
    implements DownloadListener
{

    DownloadStateListener(DetailActivity detailactivity)
    {
        activity = detailactivity;
    }

    public void onDownloaded(String url)
    {
        // The button's tag must be built from the same URL string, so the button for URL u is
        // found only under "btnDownLoad" + u.
        Button button = (Button)activity.detailLayout.findViewWithTag("btnDownLoad" + url);
        if (button != null)
            activity.updateDownloadButton(button, activity.appInfo);
    }

    public void onFailed(String url)
    {
        Button button = (Button)activity.detailLayout.findViewWithTag("btnDownLoad" + url);
        if (button != null)
            activity.updateDownloadButton(button, activity.appInfo);
    }

    public void onInstallResult(String url, String filePath, int stage, int error, String extra)
    {
        Button button = (Button)activity.detailLayout.findViewWithTag("btnDownLoad" + url);
        if (button != null)
            activity.updateDownloadButton(button, activity.appInfo);
    }

    public void onInstalled(String url)
    {
        Button button = (Button)activity.detailLayout.findViewWithTag("btnDownLoad" + url);
        if (button != null)
            activity.updateDownloadButton(button, activity.appInfo);
    }

    public void onPackageAdded(String packageName)
    {
    }

    public void onPackageRemoved(String packageName)
    {
    }

    public void onPackageReplaced(String packageName)
    {
        // Replacement events carry a package name, not a URL, so the task is looked up to get the
        // URL; with no matching task the button is left alone.
        DownloadTask task = AppDownloadManager.findTaskByPackage(packageName);
        if (task != null)
        {
            Button button = (Button)activity.detailLayout.findViewWithTag("btnDownLoad" + task.getUrl());
            if (button != null)
                activity.updateDownloadButton(button, activity.appInfo);
        }
    }

    /**
     * Pausing leaves the button showing its last text.
     */
    public void onPause(String url)
    {
    }

    /**
     * Shows percent done, e.g. 512 of 2048 gives 25%. When total is 0 the float division gives NaN
     * or Infinity, not an exception.
     */
    public void onProgress(String url, int downloaded, int total)
    {
        Button button = (Button)activity.detailLayout.findViewWithTag("btnDownLoad" + url);
        if (button != null)
            button.setText((int)(((float)downloaded / (float)total) * 100F) + "%");
    }

    public void onStart(String url)
    {
        Button button = (Button)activity.detailLayout.findViewWithTag("btnDownLoad" + url);
        if (button != null)
            activity.updateDownloadButton(button, activity.appInfo);
    }

    public void onStop(String url)
    {
        Button button = (Button)activity.detailLayout.findViewWithTag("btnDownLoad" + url);
        if (button != null)
            activity.updateDownloadButton(button, activity.appInfo);
    }

    public void onUpdate(String url)
    {
        Button button = (Button)activity.detailLayout.findViewWithTag("btnDownLoad" + url);
        if (button != null)
            activity.updateDownloadButton(button, activity.appInfo);
    }

    final DetailActivity activity;
}
