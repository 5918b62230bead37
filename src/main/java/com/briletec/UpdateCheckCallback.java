/*
 * Handles the result of an update check for UpdateDialog. It reports the task's error message, or
 * parses the response and compares the first entry's version with the installed package's. When
 * the comparison returns 2, it fills in the dialog texts and creates the AlertDialog once, then
 * reuses it. It shows the dialog with the dialog's own view and wires up the buttons and the back
 * key.
 */
package com.briletec;

import android.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.app.bean.ArticleBean;
import com.app.common.AppHelper;
import com.app.common.BackgroundTask;
import com.app.common.Callback;
import com.aa.xml.AppListParser;

import java.util.ArrayList;

import wcl.com.yqshop.R;

class UpdateCheckCallback implements Callback {

    final UpdateDialog outer;
    final BackgroundTask request;

    UpdateCheckCallback(UpdateDialog dialog, BackgroundTask task) {
        outer = dialog;
        request = task;
    }

    @Override
    public void onResult(Object result) {
        // The flag is cleared before anything else, so it is reset on every path, including the
        // error path.
        outer.started = false;
        if (request.message != null) {
            Toast.makeText(outer.context, request.message, Toast.LENGTH_SHORT).show();
        } else {
            ArrayList list = new AppListParser(outer.context).parse((String) result);
            if (list != null && list.size() > 0) {
                ArticleBean task = (ArticleBean) list.get(0);
                outer.setTask(task);

                String pkgName = outer.packageName;
                // A null packageName means the check is against this app's own package.
                if (pkgName == null) {
                    pkgName = outer.context.getPackageName();
                }

                // The entry's getRank() value is passed as the version to compare with the
                // installed one.
                int ret = AppHelper.compareVersionCode(outer.context, pkgName, task.getRank());
                boolean autoShow = false;
                // Only a comparison result of 2 shows the dialog; any other value shows nothing at
                // all.
                if (ret == 2 && outer.packageName != null) {
                    autoShow = true;
                    outer.titleText.setText(outer.context.getResources().getString(R.string.newversions));
                } else if (ret == 2) {
                    autoShow = true;
                    outer.titleText.setText(outer.context.getResources().getString(R.string.newversions));
                }
                if (autoShow) {
                    outer.contentText.setText(Html.fromHtml(task.getZone()));
                    outer.okButton.setText(outer.context.getResources().getString(R.string.updatestart));
                    outer.cancelButton.setText(outer.context.getResources().getString(R.string.updatecancel));

                    // The AlertDialog is created on first use and kept on the dialog, so later
                    // results reuse it.
                    if (outer.dialog == null) {
                        outer.dialog = new AlertDialog.Builder(outer.context).create();
                        outer.dialog.setCanceledOnTouchOutside(true);
                    }
                    try {
                        // show() throws BadTokenException when the window's token is not valid,
                        // for example while the activity is finishing; the error is logged and
                        // setup continues.
                        outer.dialog.show();
                    } catch (WindowManager.BadTokenException e) {
                        Log.e("i4", e.getMessage());
                    }
                    // Size and content are applied after show(), since AlertDialog installs its
                    // own content when first shown, which would replace a view set earlier.
                    outer.dialog.getWindow().setLayout(outer.context.getResources().getDimensionPixelSize(R.dimen.clean_memory_popview_width), WindowManager.LayoutParams.WRAP_CONTENT);
                    outer.dialog.getWindow().setContentView(outer.dialogView);
                    // When the entry's isSelected() is true, the cancel button is hidden and
                    // disabled and touching outside no longer dismisses the dialog.
                    if (task.isSelected()) {
                        outer.cancelButton.setEnabled(false);
                        outer.cancelButton.setVisibility(View.GONE);
                        outer.cancelButton.setBackgroundResource(R.drawable.btn_orange_unenable);
                        outer.dialog.setCanceledOnTouchOutside(false);
                    }
                    // The entry is stored on the OK button under tag_url, so the dialog's click
                    // handler can read it.
                    outer.okButton.setTag(R.string.tag_url, task);
                    outer.okButton.setOnClickListener(outer);
                    outer.cancelButton.setOnClickListener(outer);
                    outer.dialog.setOnKeyListener(new BackKeyListener(this));
                }
            } else if (outer.autoInstall) {
                // If no entry is parsed, the noviewsions message appears only when autoInstall is
                // set; otherwise nothing is shown.
                Toast.makeText(outer.context, outer.context.getResources().getString(R.string.noviewsions), Toast.LENGTH_LONG).show();
            }
        }
    }
}
