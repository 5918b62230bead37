/*
 * Keeps the download buttons on the special detail screen in step with download service events.
 * Each per-id event looks for the button tagged btnSpecialDownLoad plus the id, the tag
 * SpecialDetailAdapter gives each app row. It redraws that button with setupButton from the app
 * found by that id. A button that is not found is skipped. Progress events only rewrite the label
 * as a percentage, and package events rebind the whole list.
 */
package com.briletec;

import android.widget.Button;

import com.app.service.DownloadListener;

class SpecialDownloadListener implements DownloadListener {

    final SpecialDetailActivity activity;

    SpecialDownloadListener(SpecialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String id) {
        Button btnSpecialDetailDownLoad;
        System.out.println("回掉 onWaiting： " + id);
        // Before redrawing, onStart also requires the parallax adapter to exist.
        if (this.activity.recyclerView != null && (btnSpecialDetailDownLoad = (Button) this.activity.recyclerView.findViewWithTag("btnSpecialDownLoad" + id)) != null && this.activity.parallaxAdapter != null) {
            this.activity.setupButton(btnSpecialDetailDownLoad, this.activity.findAppById(id));
        }
    }

    @Override
    public void onProgress(String id, int downloadSize, int fileSize) {
        Button btnSpecialDetailDownLoad;
        if (this.activity.recyclerView != null && (btnSpecialDetailDownLoad = (Button) this.activity.recyclerView.findViewWithTag("btnSpecialDownLoad" + id)) != null) {
            // The percentage is truncated to an int: 512 of 2048 bytes gives 25%. A fileSize of 0
            // makes the float division NaN or Infinity, which the cast turns into 0 or
            // Integer.MAX_VALUE.
            btnSpecialDetailDownLoad.setText(((int) ((((float) downloadSize) / ((float) fileSize)) * 100.0f)) + "%");
        }
    }

    @Override
    public void onInstallResult(String id, String filePath, int stage, int error, String extra) {
        Button btnSpecialDetailDownLoad = (Button) this.activity.recyclerView.findViewWithTag("btnSpecialDownLoad" + id);
        if (btnSpecialDetailDownLoad != null) {
            this.activity.setupButton(btnSpecialDetailDownLoad, this.activity.findAppById(id));
        }
    }

    @Override
    public void onPause(String id) {
        // Only logs; the button is not redrawn on this event.
        System.out.println("回掉 onDownloading： " + id);
    }

    @Override
    public void onStop(String id) {
        System.out.println("回掉 onPause： " + id);
        Button btnSpecialDetailDownLoad = (Button) this.activity.recyclerView.findViewWithTag("btnSpecialDownLoad" + id);
        if (btnSpecialDetailDownLoad != null) {
            this.activity.setupButton(btnSpecialDetailDownLoad, this.activity.findAppById(id));
        }
    }

    @Override
    public void onUpdate(String id) {
        System.out.println("回掉 onPauseing： " + id);
        // The button is refreshed from the current state of the app with this id.
        Button btnSpecialDetailDownLoad = (Button) this.activity.recyclerView.findViewWithTag("btnSpecialDownLoad" + id);
        if (btnSpecialDetailDownLoad != null) {
            this.activity.setupButton(btnSpecialDetailDownLoad, this.activity.findAppById(id));
        }
    }

    @Override
    public void onDownloaded(String id) {
        // onDownloaded, onInstalled and onFailed redraw the button the same way onStart does, but
        // without its adapter check.
        Button btnSpecialDetailDownLoad;
        System.out.println("回掉 onDownloaded： " + id);
        if (this.activity.recyclerView != null && (btnSpecialDetailDownLoad = (Button) this.activity.recyclerView.findViewWithTag("btnSpecialDownLoad" + id)) != null) {
            this.activity.setupButton(btnSpecialDetailDownLoad, this.activity.findAppById(id));
        }
    }

    @Override
    public void onInstalled(String id) {
        Button btnSpecialDetailDownLoad;
        System.out.println("回掉 onInstalled： " + id);
        if (this.activity.recyclerView != null && (btnSpecialDetailDownLoad = (Button) this.activity.recyclerView.findViewWithTag("btnSpecialDownLoad" + id)) != null) {
            this.activity.setupButton(btnSpecialDetailDownLoad, this.activity.findAppById(id));
        }
    }

    @Override
    public void onFailed(String id) {
        Button btnSpecialDetailDownLoad;
        System.out.println("回掉 onDelete： " + id);
        if (this.activity.recyclerView != null && (btnSpecialDetailDownLoad = (Button) this.activity.recyclerView.findViewWithTag("btnSpecialDownLoad" + id)) != null) {
            this.activity.setupButton(btnSpecialDetailDownLoad, this.activity.findAppById(id));
        }
    }

    @Override
    public void onPackageAdded(String packageName) {
        // A package event carries a package name rather than an id, so the whole list is rebound
        // instead of one looked-up button.
        if (this.activity.parallaxAdapter != null) {
            this.activity.parallaxAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPackageRemoved(String packageName) {
        if (this.activity.parallaxAdapter != null) {
            this.activity.parallaxAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPackageReplaced(String packageName) {
        if (this.activity.parallaxAdapter != null) {
            this.activity.parallaxAdapter.notifyDataSetChanged();
        }
    }
}
