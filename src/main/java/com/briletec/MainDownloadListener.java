/*
 * Mirrors download-manager events in the home list. Most events find a row's button by the tag
 * "btnDownLoad" followed by the URL, and have appAdapter rebind it to the item keyed by that URL.
 * Most events then call refreshBadges. findViewWithTag only searches views under listView, so an
 * app whose row is not shown gives null and is skipped. Package added, removed and replaced events
 * redraw the whole adapter instead.
 */
package com.briletec;

import android.widget.Button;

import com.app.common.LogUploader;
import com.app.service.AppDownloadManager;
import com.app.service.DownloadListener;
import com.app.service.DownloadTask;

class MainDownloadListener implements DownloadListener {

    final MainPageController outer;

    MainDownloadListener(MainPageController controller) {
        outer = controller;
    }

    @Override
    public void onStart(String url) {
        if (outer.listView != null) {
            Button btn = (Button) outer.listView.findViewWithTag("btnDownLoad" + url);
            if (btn != null && outer.appAdapter != null) {
                outer.appAdapter.bindDownloadButton(btn, outer.appAdapter.findItemByKey(url));
            }
        }
        // Logs a download event for the URL, with the item's type as the extra value; items not
        // found in the adapter are not logged.
        if (outer.appAdapter != null && outer.appAdapter.findItemByKey(url) != null) {
            LogUploader.recordEventWithExtra(outer.activity, url, "", "download", outer.appAdapter.findItemByKey(url).getType());
        }
        outer.refreshBadges();
    }

    @Override
    public void onProgress(String url, int progress, int max) {
        if (outer.listView != null) {
            Button btn = (Button) outer.listView.findViewWithTag("btnDownLoad" + url);
            if (btn != null) {
                // The float cast keeps the division from truncating to 0. For example, progress
                // 512 of max 2048 gives 0.25, shown as "25%".
                float p = (float) progress / max;
                btn.setText((int) (p * 100) + "%");
            }
        }
    }

    @Override
    public void onInstallResult(String url, String packageName, int state, int resultCode, String message) {
        // Unlike onStart, this and the stop and update handlers do not check listView or
        // appAdapter for null.
        Button btn = (Button) outer.listView.findViewWithTag("btnDownLoad" + url);
        if (btn != null) {
            outer.appAdapter.bindDownloadButton(btn, outer.appAdapter.findItemByKey(url));
        }
    }

    @Override
    public void onPause(String url) {
        System.out.println("回掉 onDownloading： " + url);
        // Pause only refreshes badges; nothing here rebinds the button, so it keeps its last text.
        outer.refreshBadges();
    }

    @Override
    public void onStop(String url) {
        System.out.println("回掉 onPause： " + url);
        Button btn = (Button) outer.listView.findViewWithTag("btnDownLoad" + url);
        if (btn != null) {
            outer.appAdapter.bindDownloadButton(btn, outer.appAdapter.findItemByKey(url));
        }
        outer.refreshBadges();
    }

    @Override
    public void onUpdate(String url) {
        outer.refreshBadges();
        Button btn = (Button) outer.listView.findViewWithTag("btnDownLoad" + url);
        if (btn != null) {
            outer.appAdapter.bindDownloadButton(btn, outer.appAdapter.findItemByKey(url));
        }

    }

    @Override
    public void onDownloaded(String url) {
        if (outer.listView != null) {
            Button btn = (Button) outer.listView.findViewWithTag("btnDownLoad" + url);
            if (btn != null && outer.appAdapter != null) {
                outer.appAdapter.bindDownloadButton(btn, outer.appAdapter.findItemByKey(url));
            }
        }
        outer.refreshBadges();
    }

    @Override
    public void onInstalled(String url) {
        // Installed rebinds the button but, unlike the other download events, does not refresh
        // badges.
        System.out.println("回掉 onInstalled： " + url);
        if (outer.listView != null) {
            Button btn = (Button) outer.listView.findViewWithTag("btnDownLoad" + url);
            if (btn != null && outer.appAdapter != null) {
                outer.appAdapter.bindDownloadButton(btn, outer.appAdapter.findItemByKey(url));
            }
        }
    }

    @Override
    public void onFailed(String url) {
        if (outer.listView != null) {
            Button btn = (Button) outer.listView.findViewWithTag("btnDownLoad" + url);
            if (btn != null && outer.appAdapter != null) {
                outer.appAdapter.bindDownloadButton(btn, outer.appAdapter.findItemByKey(url));
            }
        }
        outer.refreshBadges();
    }

    @Override
    public void onPackageAdded(String packageName) {
        // Every task whose package matches is logged as an install, so two tasks for one package
        // produce two events.
        for (DownloadTask task : AppDownloadManager.tasks) {
            if (task.getPackageName().equals(packageName)) {
                LogUploader.recordEventWithExtra(outer.activity, task.getUrl(), packageName, "install", task.getAppId());
            }
        }
        if (outer.appAdapter != null) {
            // A package change can affect any row, so the whole adapter is redrawn rather than one
            // button.
            outer.appAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPackageRemoved(String packageName) {
        if (outer.appAdapter != null) {
            outer.appAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPackageReplaced(String packageName) {
        if (outer.appAdapter != null) {
            outer.appAdapter.notifyDataSetChanged();
        }
        // A replaced package also updates the notice notification after the list redraw.
        outer.updateNoticeNotification();
    }

}
