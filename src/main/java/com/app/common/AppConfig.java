/*
 * Holds process-wide mutable settings as static fields; the directory and log path fields stay
 * null until FileUtils.ensureAppDirs resolves a storage root and fills them in.
 */
package com.app.common;

import java.util.HashMap;
import java.util.Map;

public class AppConfig {
    public static Map cache = new HashMap();
    public static String baseUrl = "http://store.example/";
    public static String errorLogUrl = null;
    public static String rootDir = null;
    public static String imagesDir = null;
    public static String apkDir = null;
    public static String logDir = null;
    public static String configPath = null;
    public static String updateDir = "/uu/update/";
    public static int retryCount = 3;
    public static int screenType = 240;
    public static String screenSize = "";
    public static int maxItems = 200;
    public static boolean loggingEnabled = true;
    public static int errorCount = 0;
    public static String yqLogPath = null;

    static {
        // Runs after the field initializers above, so baseUrl is already set; later changes to
        // baseUrl do not update errorLogUrl.
        errorLogUrl = baseUrl + "log/errorlog.go?";
    }
}
