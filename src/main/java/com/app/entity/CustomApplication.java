/*
 * Sets up the application: onCreate runs init once per Application instance, and init wires
 * analytics, the helper service, stored settings, crash reporting, download cleanup, an optional
 * debug-only base URL override and device and log reporting in a fixed order. Fresco and
 * NetworkMonitor are set up on every onCreate, ahead of init. Crash handling is installed after
 * TCAgent, so CrashHandler stores whatever default handler is in place at that point.
 */
package com.app.entity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.aa.network.NetworkMonitor;
import com.app.common.AppConfig;
import com.app.common.AppHelper;
import com.app.common.DeviceInfoReporter;
import com.app.common.FileUtils;
import com.app.common.LogUploader;
import com.app.service.AppDownloadManager;
import com.app.service.DownloadTask;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.tendcloud.tenddata.TCAgent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义Application
 */
public class CustomApplication extends Application {

    /**
     * Guards init so its side effects run only once per instance.
     */
    private boolean initialized = false;

    private void init() {
        TCAgent.LOG_ON=true;
        // 初始化
        TCAgent.init(this);
        // 改变默认的异常处理策略
        TCAgent.setReportUncaughtExceptions(true);
        // Setting an explicit package on the Intent makes startService target only that app's
        // service.
        Intent intent = new Intent("com.az.helpserver.PCService");
        intent.setPackage("com.az.helpserver");
        startService(intent);
        FileUtils.ensureAppDirs(this);
        SharedPreferences sp = getSharedPreferences("SETTING",
                Context.MODE_PRIVATE);
        // Stored settings override AppConfig values: retryCount keeps its current value when the
        // key is absent, while logging defaults to on.
        AppConfig.retryCount = sp.getInt("downloadcount", AppConfig.retryCount);
        AppConfig.loggingEnabled = sp.getBoolean("ISFULLSCREEN", true);
        //初始化异常报告
        CrashHandler crashHandler = CrashHandler.getInstance();
        // 注册crashHandler
        crashHandler.init(getApplicationContext());
        // 发送以前没发送的报告
        crashHandler.sendPendingReports();
        // The manager is constructed before its static pauseAll and tasks are used.
        new AppDownloadManager(this);
        AppDownloadManager.pauseAll();
        if (AppDownloadManager.tasks != null) {
            // Scans from the end and removes at most one task, the last one whose package equals
            // this app's (ignoring case) and whose version code matches the installed version.
            for (int i = AppDownloadManager.tasks.size() - 1; i >= 0; i--) {
                DownloadTask task = (DownloadTask) AppDownloadManager.tasks.get(i);
                if (task.getPackageName().equalsIgnoreCase(getPackageName()) && task != null
                        && task.getVersionCode() == AppHelper.getVersionCode(this, getPackageName())) {
                    AppDownloadManager.removeTask(task);
                    break;
                }
            }
        }
        File f = new File(AppConfig.configPath);
        if (f.exists()) {
            try {
                String jsonStr = FileUtils.readFileText(AppConfig.configPath);
                JSONObject config = new JSONObject(jsonStr);
                // The base URL is overridden only when the config names it and the APK's signing
                // certificate is the debug one; on a JSON error the trace is printed and the
                // default URL stays.
                if (config.has("mobilewebstation") && isDebugSigned(this)) {
                    AppConfig.baseUrl = config.getString("mobilewebstation");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        DeviceInfoReporter.getInstance().reportDeviceInfo(getApplicationContext());
        LogUploader.startUpload(getApplicationContext());
    }

    /**
     * Subject distinguished name of the Android SDK debug signing certificate, compared with the
     * subject of each signature's certificate.
     */
    private final X500Principal debugCertPrincipal = new X500Principal(
            "CN=Android Debug,O=Android,C=US");

    /**
     * Returns true as soon as one signing certificate's subject equals debugCertPrincipal; a
     * missing package or a certificate that can't be parsed leaves the result false.
     */
    private boolean isDebugSigned(Context context) {
        boolean isdebug = false;
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        try {

            PackageInfo packageinfo = pm.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageinfo.signatures;

            for (int i = 0; i < signatures.length; i++) {
                Signature sig = signatures[i];
                InputStream is = new ByteArrayInputStream(sig.toByteArray());
                X509Certificate cert = (X509Certificate) CertificateFactory
                        .getInstance("X.509").generateCertificate(is);
                isdebug = cert.getSubjectX500Principal().equals(
                        debugCertPrincipal);
                if (isdebug)
                    break;
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (CertificateException e) {
        }

        return isdebug;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Fresco and the network monitor are set up before init, on every onCreate call.
        Fresco.initialize(getApplicationContext());
        NetworkMonitor.register(this);
        if (!initialized) {
            init();
            initialized = true;
        }
    }


}
