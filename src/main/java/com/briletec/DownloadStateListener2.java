/*
 * Keeps the owner page's download buttons in step with the download service. Each per-item event
 * finds the button tagged "btnDownLoad" plus the item id inside the list view, and asks the
 * adapter to rebind it to the item with that id. Progress events write a percentage onto the
 * button instead. Package added, removed and replaced events refresh the whole list. The handlers
 * do nothing when the list view, or the adapter they need, is null.
 */
package com.briletec;

import android.widget.Button;

import com.app.service.DownloadListener;

class DownloadStateListener2 implements DownloadListener {
    final GameRankPage owner;

    DownloadStateListener2(GameRankPage owner) {
        this.owner = owner;
    }


    @Override
    public void onStart(String id) {
        // Without a list view there is no button to look up, so the event is dropped.
        if (owner.listView == null) {
            return;
        }
        // Only rows currently built carry a tagged button; an item with no such view in the list
        // yields null and is skipped.
        Button btnDownload = (Button) owner.listView
                .findViewWithTag("btnDownLoad" + id);
        if (btnDownload != null && owner.adapter != null) {
            // bindDownloadButton receives the button and the adapter's item for this same id; how
            // the state is shown is left to the adapter.
            owner.adapter.bindDownloadButton(btnDownload,
                    owner.adapter.findItemByKey(id));
        }
    }

    @Override
    public void onPause(String id) {

    }

    @Override
    public void onStop(String id) {
        if (owner.listView == null) {
            return;
        }
        Button btnDownload = (Button) owner.listView
                .findViewWithTag("btnDownLoad" + id);
        if (btnDownload != null && owner.adapter != null) {
            owner.adapter.bindDownloadButton(
                    btnDownload, owner.adapter.findItemByKey(id));
        }
    }

    @Override
    public void onUpdate(String id) {
        if (owner.listView == null) {
            return;
        }
        Button btnDownload = (Button) owner.listView
                .findViewWithTag("btnDownLoad" + id);
        if (btnDownload != null && owner.adapter != null) {
            owner.adapter.bindDownloadButton(
                    btnDownload, owner.adapter.findItemByKey(id));
        }
    }

    @Override
    public void onProgress(String id, int received, int total) {
        if (owner.listView == null) {
            return;
        }
        // Progress does not go through the adapter, so only the text changes and a null adapter is
        // not checked here.
        Button btnDownload = (Button) owner.listView
                .findViewWithTag("btnDownLoad" + id);
        if (btnDownload != null) {
            // Percentage as float then truncated: 512 of 2048 gives 25%. A total of 0 gives
            // Infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
            btnDownload.setText(((int) ((float) received / total * 100))
                    + "%");
        }
    }

    @Override
    public void onDownloaded(String id) {
        if (owner.listView == null) {
            return;
        }
        Button btnDownload = (Button) owner.listView
                .findViewWithTag("btnDownLoad" + id);
        if (btnDownload != null && owner.adapter != null) {
            owner.adapter.bindDownloadButton(
                    btnDownload, owner.adapter.findItemByKey(id));
        }
    }

    @Override
    public void onInstalled(String id) {
        if (owner.listView == null) {
            return;
        }
        Button btnDownload = (Button) owner.listView
                .findViewWithTag("btnDownLoad" + id);
        if (btnDownload != null && owner.adapter != null) {
            owner.adapter.bindDownloadButton(
                    btnDownload, owner.adapter.findItemByKey(id));
        }
    }

    @Override
    public void onFailed(String id) {
        if (owner.listView == null) {
            return;
        }
        Button btnDownload = (Button) owner.listView
                .findViewWithTag("btnDownLoad" + id);
        // Same effect as the other handlers, written as an early return.
        if (btnDownload == null || owner.adapter == null) {
            return;
        }
        owner.adapter.bindDownloadButton(btnDownload,
                owner.adapter.findItemByKey(id));
    }

    @Override
    public void onInstallResult(String id, String filePath, int stage, int error,
                                String extra) {
        // The path, stage, error and extra of the install result are not read; only the id selects
        // the button.
        if (owner.listView == null) {
            return;
        }
        Button btnDownload = (Button) owner.listView
                .findViewWithTag("btnDownLoad" + id);
        if (btnDownload != null && owner.adapter != null) {
            owner.adapter.bindDownloadButton(
                    btnDownload, owner.adapter.findItemByKey(id));
        }
    }

    @Override
    public void onPackageAdded(String id) {
        // Package events do no button lookup: the whole adapter is refreshed, so the list view
        // rebuilds every visible row.
        if (owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPackageRemoved(String id) {
        if (owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPackageReplaced(String id) {
        if (owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
        }
    }

}
