/*
 * Catches uncaught exceptions process-wide, writes each crash with build and package details into
 * a private "crash-<millis>.cr" file, and uploads every pending report as an encoded query
 * parameter. init must run first: it stores the Context that writeReport, listCrashFiles and
 * uploadPendingReports all use, and it installs this singleton as the default handler. On a crash,
 * uncaughtException runs handleException, which gathers device info into the shared ReportData,
 * writes the report file, then uploads and deletes all pending .cr files before the process is
 * killed. sendPendingReports runs the same upload pass for reports left behind by earlier runs.
 */
package com.app.entity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import com.app.common.AppConfig;
import com.app.common.BackgroundTask;
import com.app.common.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.TreeSet;

/**
 * crash捕获类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Lazily created singleton, so init and sendPendingReports act on one shared context and one
     * ReportData.
     */
    private static CrashHandler instance;
    private Context context;
    /**
     * Handler that was the default before init replaced it.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Accumulates key/value pairs across calls: device fields and STACK_TRACE are put here and
     * written out together by writeReport.
     */
    private ReportData reportData;

    private CrashHandler() {
        reportData = new ReportData();
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * Reads the whole report as text, sends it as the errMsg query value appended to the
     * configured error URL through a BackgroundTask, then deletes the file at once without waiting
     * for the request's result.
     */
    private void uploadReport(final File reportFile) {
        String report = FileUtils.readFileText(reportFile.getAbsolutePath());
        BackgroundTask task = new BackgroundTask(context);
        task.execute(AppConfig.errorLogUrl + "errMsg=" + URLEncoder.encode(report));
        FileUtils.deleteRecursive(reportFile.getAbsolutePath());
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
        } else {
            collectDeviceInfo(context);
            writeReport(ex);
            uploadPendingReports(context);
        }
        return true;
    }

    /**
     * Returns the created file name, or null if opening or writing failed; the file goes into the
     * app's private files directory, where listCrashFiles later finds it by its .cr suffix.
     */
    private String writeReport(Throwable e) {
        StringWriter result = new StringWriter();
        PrintWriter printWriter = new PrintWriter(result);
        e.printStackTrace(printWriter);
        Throwable cause = e.getCause();
        // Walks the cause chain until getCause returns null, printing each cause's trace after the
        // top-level one.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        String stacktrace = result.toString();
        printWriter.close();
        reportData.put("STACK_TRACE", stacktrace);
        String fileName = null;
        try {
            // The millisecond timestamp gives each crash its own name and lets names with the same
            // digit count sort by time.
            fileName = "crash-" + System.currentTimeMillis() + ".cr";
            FileOutputStream trace = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            reportData.writeTo(trace, "");
            trace.flush();
            trace.close();
        } catch (Exception ioe) {
            Log.e("CrashHandler", "an error occured while writing report file...", ioe);
            fileName = null;
        }
        return fileName;
    }

    private void uploadPendingReports(final Context context) {
        String[] reportFiles = listCrashFiles(context);
        if (reportFiles != null && reportFiles.length > 0) {
            // File.list returns names in no set order; the TreeSet sorts them lexicographically,
            // so crash-<millis>.cr files with equal-length stamps upload oldest first.
            TreeSet<String> sortedFiles = new TreeSet<String>();
            sortedFiles.addAll(Arrays.asList(reportFiles));
            for (String fileName : sortedFiles) {
                File reportFile = new File(context.getFilesDir(), fileName);
                uploadReport(reportFile);
                reportFile.delete();
            }
        }
    }

    private String[] listCrashFiles(final Context ctx) {
        File filesDir = ctx.getFilesDir();
        FilenameFilter filter = new CrashFileFilter(this);
        // File.list returns null if the directory can't be read, a case uploadPendingReports
        // checks for.
        return filesDir.list(filter);
    }

    public void init(Context ctx) {
        this.context = ctx;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void sendPendingReports() {
        uploadPendingReports(context);
    }

    /**
     * Package version data comes first, and a missing package is only logged; then each declared
     * field of Build is read by reflection with get(null), and a field that can't be read that way
     * throws, is logged and skipped while the loop continues.
     */
    public void collectDeviceInfo(Context ctx) {

        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                this.reportData.put("versionName", pi.versionName == null ? "not set" : pi.versionName);
                this.reportData.put("versionCode", pi.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("CrashHandler", "Error while collect package info", e);
        }

        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                this.reportData.put(field.getName(), field.get(null));
                Log.d("CrashHandler", field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e("CrashHandler", "Error while collect crash info", e);
            }
        }
    }


    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // handleException returns true on every path, null included, so the else branch runs: a
        // 3000 ms pause gives the upload started in handleException time to run before the process
        // is killed and exit status 10 is requested.
        if (!handleException(e) && defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e1) {
                Log.e("CrashHandler", "Error : ", e1);
            }
            Process.killProcess(Process.myPid());
            System.exit(10);
        }
    }
}
