/*
 * Walks a file tree on a background thread, collecting .log paths and sizes and building an
 * AppItemBean for each .apk file, all stored in fields of the owning ApkScanner. scanPaths
 * recurses into directories and returns the scanner's shared apkItems list, so every level returns
 * the same list. Progress updates pass each APK path and the running APK size to the scanner's
 * listener on the main thread. On completion the listener gets the list, the log size and the log
 * paths; on cancel it gets only the list.
 */
package com.app.scan;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.app.bean.AppItemBean;
import com.app.common.FileUtils;

import java.io.File;
import java.util.List;

import wcl.com.yqshop.R;

/**
 * Background task that scans files for APK and log files.
 */
class ApkScanTask extends AsyncTask {

    /** Owning loader */
    final ApkScanner owner;

    /**
     * Creates task object for given scanner instance.
     *
     * @param owner given instance.
     */
    ApkScanTask(ApkScanner owner) {
        super();
        this.owner = owner;
    }

    /**
     * Scan directory in background thread with given parameters.
     *
     * @param paths - {@link File}
     * @return list of added APKs.
     */
    protected List scanPaths(File... paths) {
        // Only paths[0] is used, so any further paths passed to the task are ignored.
        if (paths[0].isFile()) {
            String fileName = paths[0].getName();
            // An item is created for every file, but it is added to apkItems only in the .apk
            // branch.
            AppItemBean app = new AppItemBean();
            // A .log path is a file here, so its own size is added to logSize.
            if (fileName.toLowerCase().endsWith(".log")) {
                owner.logPaths.add(paths[0].getAbsolutePath());
                try {
                    owner.logSize += FileUtils.getFileSize(paths[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // This check is separate from the .log one. Totals accumulate in the owner and are not
            // reset here, so a second scan adds to them.
            if (fileName.toLowerCase().endsWith(".apk")) {
                String path = paths[0].getAbsolutePath();

                try {
                    owner.apkSize += AppDataManager.fileSize(paths[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent as (path, size), and onProgressUpdate reads them in that order, casting the
                // boxed long back to Long.
                publishProgress(path, owner.apkSize);

                PackageManager pm = owner.context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);

                // A null result means the archive could not be parsed. The else branch then fills
                // in a default icon and label.
                if (null != packageInfo) {
                    ApplicationInfo appInfo = packageInfo.applicationInfo;
                    // loadIcon and loadLabel read resources through these paths, which are not set
                    // on info parsed from an uninstalled archive.
                    appInfo.sourceDir = path;
                    appInfo.publicSourceDir = path;
                    Drawable appIcon = appInfo.loadIcon(pm);
                    long fileSize = 0;
                    try {
                        fileSize = AppDataManager.fileSize(paths[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    app.setSize(fileSize);
                    app.setIcon(appIcon);
                    app.setLabel(appInfo.loadLabel(owner.context.getPackageManager()).toString());
                    String pkgName = packageInfo.packageName;
                    app.setName(pkgName);
                    app.setTag(path);
                    app.setHint(packageInfo.versionName);
                    int pkgVersion = packageInfo.versionCode;
                    app.setLevel(pkgVersion);
                    int pkgRanking = owner.getRank(pkgName, pkgVersion);
                    app.setRank(pkgRanking);
                } else {
                    try {
                        app.setSize(AppDataManager.fileSize(paths[0]));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    app.setIcon(owner.context.getResources().getDrawable(R.drawable.ic_apps));
                    app.setLabel("破损应用包");
                    app.setTag(path);
                    app.setSize(1000000);
                }
                owner.apkItems.add(app);
            }
        } else {
            File[] listFiles = paths[0].listFiles();
            // listFiles returns null for an unreadable directory, which is then skipped like an
            // empty one.
            if (listFiles != null && listFiles.length > 0) {
                for (File temp : listFiles) {
                    scanPaths(temp);
                }
            }
        }
        return owner.apkItems;
    }

    /**
     * Send scan result events to {@link ScanListener}.
     *
     * @param result task result list.
     */
    protected void handleScanResult(List result) {
        super.onPostExecute(result);
        System.out.println("APK onPostExecute");
        // The listener calls run in this order: the APK list, then the total log size, then the
        // collected log paths.
        owner.listener.onListReady(result);
        owner.listener.onCacheUpdated(owner.logSize);
        owner.listener.onListCancelled(owner.logPaths);
    }

    /**
     * Send cancel result events to {@link ScanListener}.
     *
     * @param result task result list.
     */
    protected void handleScanCancelled(List result) {
        super.onCancelled(result);
        System.out.println("APK onCancelled");
        // A cancelled scan reports only the list, without the log size or log paths.
        owner.listener.onListReady(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return scanPaths((File[]) params);
    }

    @Override
    protected void onCancelled(Object result) {
        handleScanCancelled((List) result);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleScanResult((List) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        owner.listener.onPathChanged(values[0].toString());
        owner.listener.onSizeUpdated((Long) values[1]);
        super.onProgressUpdate(values);
    }

}
