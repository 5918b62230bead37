package com.briletec;

import android.widget.Button;

import com.app.service.AppDownloadManager;
import com.app.service.DownloadListener;
import com.app.service.DownloadTask;

/**
 * Finds each task's button by the tag "btnDownLoad" plus the task key and redraws it from the
 * shown app's info; a missing button is skipped.
 */
class DownloadStateListener
    implements DownloadListener
{

    DownloadStateListener(DetailActivity detailactivity)
    {
        activity = detailactivity;
    }

    public void onDownloaded(String s)
    {
        Button button = (Button)activity.detailLayout.findViewWithTag((new StringBuilder("btnDownLoad")).append(s).toString());
        if (button != null)
            activity.updateDownloadButton(button, activity.appInfo);
    }

    public void onFailed(String s)
    {
        Button button = (Button)activity.detailLayout.findViewWithTag((new StringBuilder("btnDownLoad")).append(s).toString());
        if (button != null)
            activity.updateDownloadButton(button, activity.appInfo);
    }

    public void onInstallResult(String s, String s1, int i, int j, String s2)
    {
        Button button = (Button)activity.detailLayout.findViewWithTag((new StringBuilder("btnDownLoad")).append(s).toString());
        if (button != null)
            activity.updateDownloadButton(button, activity.appInfo);
    }

    public void onInstalled(String s)
    {
        Button button = (Button)activity.detailLayout.findViewWithTag((new StringBuilder("btnDownLoad")).append(s).toString());
        if (button != null)
            activity.updateDownloadButton(button, activity.appInfo);
    }

    public void onPackageAdded(String s)
    {
    }

    public void onPackageRemoved(String s)
    {
    }

    /**
     * Package events carry a package name, not a task key, so the task URL is looked up to build
     * the button tag; with no task nothing is redrawn.
     */
    public void onPackageReplaced(String s)
    {
        DownloadTask downloadtask = AppDownloadManager.findTaskByPackage(s);
        if (downloadtask != null)
        {
            String s1 = downloadtask.getUrl();
            Button button = (Button)activity.detailLayout.findViewWithTag((new StringBuilder("btnDownLoad")).append(s1).toString());
            if (button != null)
                activity.updateDownloadButton(button, activity.appInfo);
        }
    }

    public void onPause(String s)
    {
    }

    /**
     * Shows percent done, e.g. 512 of 2048 gives 25%. When j is 0 the float division gives NaN or
     * Infinity, not an exception.
     */
    public void onProgress(String s, int i, int j)
    {
        Button button = (Button)activity.detailLayout.findViewWithTag((new StringBuilder("btnDownLoad")).append(s).toString());
        if (button != null)
            button.setText((new StringBuilder(String.valueOf((int)(((float)i / (float)j) * 100F)))).append("%").toString());
    }

    public void onStart(String s)
    {
        Button button = (Button)activity.detailLayout.findViewWithTag((new StringBuilder("btnDownLoad")).append(s).toString());
        if (button != null)
            activity.updateDownloadButton(button, activity.appInfo);
    }

    public void onStop(String s)
    {
        Button button = (Button)activity.detailLayout.findViewWithTag((new StringBuilder("btnDownLoad")).append(s).toString());
        if (button != null)
            activity.updateDownloadButton(button, activity.appInfo);
    }

    public void onUpdate(String s)
    {
        Button button = (Button)activity.detailLayout.findViewWithTag((new StringBuilder("btnDownLoad")).append(s).toString());
        if (button != null)
            activity.updateDownloadButton(button, activity.appInfo);
    }

    final DetailActivity activity;
}
