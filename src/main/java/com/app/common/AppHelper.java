/*
 * Static helpers for an app-store client: they measure the screen and system bars, scale layouts,
 * read data about installed packages (version codes, names, signatures), and drive the
 * download/install button of a list row. handleButtonClick and updateButtonState share the numeric
 * DownloadTask state codes. The first acts on a state by enqueueing, cancelling, pausing,
 * installing or launching. The second renders it, and uses compareVersionCode to choose between
 * download, upgrade and open. Both download paths in handleButtonClick pass through
 * checkBeforeInstall, which may show a toast or dialog instead of allowing the download.
 * isClickAllowed and startCountdown keep process-wide state in AppConfig.cache under the keys
 * "clicktime" and "time".
 */
package com.app.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.bean.ArticleBean;
import com.app.bean.NotificationConfig;
import com.view.control.CustomDialog;
import com.download.database.DownloadDao;
import com.app.entity.HttpRequester;
import com.app.entity.Md5Util;
import com.briletec.AutoInstallActivity;
import com.aa.xml.AppListParser;
import com.app.service.AppDownloadManager;
import com.app.service.DownloadTask;
import com.aa.service.MyAccessibilityService;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import wcl.com.yqshop.R;

// 专门收集一些公用的小工具
public class AppHelper {

    /**
     * The top of the decor view's visible frame is taken as the status bar height. It reads 0
     * before the window is laid out or when no status bar is shown, and only then is the internal
     * dimen looked up by reflection. Any reflection failure is printed, and the method returns 0.
     */
    public static int getStatusBarHeight(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        if (statusBarHeight == 0) {
            // 通过反射,获取status_bar_height
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object dimen_object = c.newInstance();
                Field field = c.getField("status_bar_height");
                String dimenName = field.get(dimen_object).toString();
                // The reflected field holds an int resource id. It is turned into a String and
                // parsed back, which is why NumberFormatException is caught together with the
                // reflection errors.
                int dimenId = Integer.parseInt(dimenName);
                statusBarHeight = activity.getResources().getDimensionPixelSize(
                        dimenId);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    // 获取底部导航栏高度
    public static int getNavigationBarHeight(Context context) {
        // Returns 0 unless the framework defines navigation_bar_height and hasNavigationBar
        // reports a bar. For example, a device where qemu.hw.mainkeys is "1" yields 0 even though
        // the dimen exists.
        int result = 0;
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen",
                "android");
        if (resourceId > 0 && hasNavigationBar(context)) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Adding 0.5 before truncating to int rounds a positive result to the nearest pixel. For
     * example, 7dp at density 1.5 gives 10.5 + 0.5 = 11.0, so 11 px.
     */
    public static int dipToPixels(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (density * dp + 0.5F);
    }

    public static int getDimenPixelSize(Context context, int dimenId) {
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    /**
     * Result codes read by updateButtonState: 0 means the package is not installed, 2 means the
     * given versionCode is newer than the installed one (upgrade), 1 means equal, and -1 means the
     * installed one is newer. For example, installed 5 and given 7 give 2.
     */
    public static int compareVersionCode(Context context, String apkPackageName,
                                         int versionCode) {
        int compareResult = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(apkPackageName, 0);
            // A missing package raises NameNotFoundException rather than giving null, so a "not
            // installed" 0 comes from the catch below.
            if (info != null) {
                if (versionCode > info.versionCode) {
                    compareResult = 2;
                } else if (versionCode == info.versionCode) {
                    compareResult = 1;
                } else {
                    compareResult = -1;
                }
            }

        } catch (NameNotFoundException e) {
            return 0;
        }
        return compareResult;
    }

    /**
     * Full-width row params for views placed directly in a ListView or GridView, with the caller
     * choosing the row height in pixels.
     */
    public static AbsListView.LayoutParams createListLayoutParams(int height) {
        return new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, height);
    }

    // 获取分类色块的颜色
    public static String getCategoryColor(String category) {
        // Maps an exact category name to a hex color string for its tile. A null category throws
        // NullPointerException because equals is called on it.
        String color = "";
        if (category.equals("通讯社交")) {
            color = "#258db8";
        } else if (category.equals("便捷生活")) {
            color = "#ee921a";
        } else if (category.equals("摄影图形")) {
            color = "#2661cc";
        } else if (category.equals("网上购物")) {
            color = "#5822d1";
        } else if (category.equals("美化手机")) {
            color = "#25b83a";
        } else if (category.equals("系统工具")) {
            color = "#05a97d";
        } else if (category.equals("出行必备")) {
            color = "#c7679f";
        } else if (category.equals("阅读学习")) {
            color = "#f86616";
        } else if (category.equals("新闻咨询")) {
            color = "#e74573";
        } else if (category.equals("健康医疗")) {
            color = "#8eb700";
        } else if (category.equals("金融理财")) {
            color = "#e6bd1b";
        } else if (category.equals("办公软件")) {
            color = "#02b5aa";
        } else if (category.equals("育儿母婴")) {
            color = "#a415d3";
        } else if (category.equals("休闲时间")) {
            color = "#66cc33";
        } else if (category.equals("网络游戏")) {
            color = "#da2ec8";
        } else if (category.equals("动作冒险")) {
            color = "#d17e11";
        } else if (category.equals("经营策略")) {
            color = "#0082a2";
        } else if (category.equals("扑克棋牌")) {
            color = "#0649f5";
        } else if (category.equals("角色扮演")) {
            color = "#ffc000";
        } else if (category.equals("飞行射击")) {
            color = "#08d865";
        } else if (category.equals("儿童益智")) {
            color = "#4378ff";
        } else if (category.equals("体育竞争")) {
            color = "#08bdd8";
        } else if (category.equals("塔防守护")) {
            color = "#f02bd2";
        } else if (category.equals("影视视屏")) {
            color = "#f02d2d";
        } else {
            color = "#f02d2d";
        }
        return color;
    }

    // 通过包的过滤规则应用的应用列表
    public static ArrayList getInstalledApps(Context context,
                                             boolean includeSystemApps) {
        // Each installed package becomes an ArticleBean whose fields are reused: author holds the
        // label, alias the package name, rank the versionCode, note the versionName, size a
        // timestamp, width the APK size, mime the APK path, and drawable the icon. Any exception
        // inside the loop skips to the catch, which returns the beans added so far.
        ArrayList appList = null;
        try {
            appList = new ArrayList();
            String ownPackageName = context.getPackageName();
            Log.d("i4", ownPackageName);
            List<PackageInfo> packs = context.getPackageManager()
                    .getInstalledPackages(0);
            for (int i = 0; i < packs.size(); i++) {
                PackageInfo p = packs.get(i);
                // System packages are skipped unless includeSystemApps is true.
                if ((!includeSystemApps)
                        && ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)) {
                    continue;
                }
                // This app itself and one further fixed package name are never listed.
                if (p.packageName
                        .equalsIgnoreCase(ownPackageName)
                        || p.packageName
                        .equalsIgnoreCase("com.az.helpserver")) {
                    continue;
                }

                ArticleBean article = new ArticleBean();
                article.setAuthor(p.applicationInfo.loadLabel(
                        context.getPackageManager()).toString());
                article.setAlias(p.packageName);
                article.setRank(p.versionCode);
                article.setNote(p.versionName);
                String apkPath = p.applicationInfo.sourceDir;
                File apkFile = new File(apkPath);
                long apkSize = apkFile.length();
                // The size field gets the later of the package's last update time and the firmware
                // build time. A preinstalled app never updated after the build therefore shows
                // Build.TIME.
                if (p.lastUpdateTime > Build.TIME) {
                    article.setSize(p.lastUpdateTime);
                } else {
                    article.setSize(Build.TIME);
                }
                // The APK size in bytes comes from the length of the file at sourceDir.
                // File.length gives 0 when the file cannot be read.
                article.setWidth((int) apkSize);

                article.setMime(p.applicationInfo.sourceDir);
                article.setDrawable(p.applicationInfo.loadIcon(context
                        .getPackageManager()));
                appList.add(article);
            }
            return appList;
        } catch (Exception e) {
        }
        return appList;

    }

    /**
     * Sends the installed packages as an XML list to the upgradePost endpoint and parses the
     * response with AppListParser. Any failure returns null, because appList is only assigned
     * after parsing succeeds. The optional systemApps vararg counts only when exactly one value is
     * passed. For example, (ctx, false) leaves system apps out, (ctx, false, true) includes them,
     * and two extra values are ignored.
     */
    public static ArrayList getAppListFromServer(Context context,
                                                 boolean includeMySelf, boolean... systemApps) {
        boolean includeSystemApps = false;
        if (systemApps != null && systemApps.length == 1) {
            includeSystemApps = systemApps[0];
        }
        ArrayList appList = null;
        try {
            DownloadDao dao = DownloadDao.getInstance(context);
            // The selection string is passed to the DAO as is. The alias (package name) of every
            // bean it returns is kept out of the request.
            ArrayList list = dao.getUpdateInfos("states = '1'");
            ArrayList<String> excludedPackageNames = new ArrayList<String>();
            for (int i = 0; i < list.size(); i++) {
                ArticleBean update = (ArticleBean) list.get(i);
                excludedPackageNames.add(update.getAlias());
            }
            PackageManager pm = context.getPackageManager();
            StringBuilder paramter = new StringBuilder();
            paramter.append("<?xml version='1.0' encoding='UTF-8' standalone='yes' ?>");
            paramter.append("<config>");
            paramter.append("<applist>");

            List<PackageInfo> packs = pm.getInstalledPackages(0);
            for (int i = 0; i < packs.size(); i++) {
                PackageInfo p = packs.get(i);
                if ((!includeSystemApps)
                        && ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)) {
                    continue;
                }
                // The empty-string fallback only affects the XML text. The filters above and below
                // still use p.packageName directly.
                String packageName = "";
                if (p.packageName != null) {
                    packageName = p.packageName;
                }
                if (!excludedPackageNames.contains(p.packageName)) {
                    // The ternary inverts the self-filter. With includeMySelf false every package
                    // except this app is sent. With true only this app's own entry can be sent.
                    if ((!includeMySelf)
                            ? (!p.packageName.equalsIgnoreCase(context
                            .getPackageName()))
                            : (p.packageName.equalsIgnoreCase(context
                            .getPackageName()))) {
                        paramter.append("<appinfo>");
                        paramter.append("<packagename>");
                        paramter.append(packageName);
                        paramter.append("</packagename>");
                        paramter.append("<versioncode>");
                        paramter.append(String.valueOf(p.versionCode));
                        paramter.append("</versioncode>");
                        paramter.append("</appinfo>");
                    }
                }

            }

            paramter.append("</applist>");
            paramter.append("</config>");

            // The whole XML document is sent as the value of one content parameter, as UTF-8
            // bytes.
            String parameter = "content=" + paramter.toString();
            byte[] params = parameter.getBytes("utf-8");
            String requestUrl = AppConfig.baseUrl + "softManager/upgradePost.go";
            requestUrl = UrlBuilder.buildUrl(requestUrl, null);
            HttpRequester loader = new HttpRequester();
            InputStream stream = loader.postData(requestUrl, params);
            String body = CommonUtils.readStreamToString(stream);
            AppListParser pullParser = new AppListParser(context);
            appList = pullParser.parse(body);
            return appList;
        } catch (Exception e) {
            Log.d("i4", e.getStackTrace().toString());
        }
        return appList;

    }

    // 根据当前手机具体尺寸，按比例设置相关空间大小，最后4个参数按照设计稿真实值传递。
    public static void setScaledLayout(Context context, View view,
                                       int vwidth, int vheight, int paddingtop, int paddingleft) {
        // Scales against a 360x660 design. Width and left margin scale by screen width / 360, and
        // height and top margin by screen height / 660. On a 1080x1980 screen, vwidth 100 becomes
        // 300 px and vheight 66 becomes 198 px.
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getApplicationContext().getResources()
                .getDisplayMetrics();
        int phoneWidth = dm.widthPixels;
        int phoneHeight = dm.heightPixels;// 设计稿是以360*660
        // The view's layout params must be RelativeLayout.LayoutParams, or this cast throws
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view
                .getLayoutParams();
        // Multiplying before dividing keeps integer precision. Dividing first would make 100 / 360
        // equal 0.
        params.width = vwidth * phoneWidth / 360;
        params.height = vheight * phoneHeight / 660;
        // Right and bottom margins are always reset to 0.
        params.setMargins(phoneWidth * paddingleft / 360, phoneHeight * paddingtop / 660, 0, 0);
    }

    /**
     * The task is found by the bean's hint, and no task is treated as state 0. Labels below follow
     * the texts updateButtonState shows. State 1 (waiting) is cancelled, 2 (progress) is paused, 3
     * (continue) is requeued after checks, 5 (install) is installed, and 6 (open) is launched.
     * Other states, such as 4 and 8, are ignored.
     */
    public static void handleButtonClick(Context context,
                                         TextView button, ArticleBean bean) {
        DownloadTask task = AppDownloadManager.findTaskById(bean
                .getHint());
        int state = 0;
        if (task != null) {
            state = task.getState();
        }
        switch (state) {
            case 0:
                // In state 0 the button's current text decides the action. If updateButtonState
                // rendered it as open, the app is launched instead of downloaded, so the button
                // must have been rendered for this same bean.
                if (context.getResources().getString(R.string.open)
                        .equals(button.getText())) {
                    launchApp(context, bean.getAlias());
                    break;
                }
                // 页面没刷新数据
                if (checkBeforeInstall(context, bean)) {
                    AppDownloadManager
                            .enqueueTask(AppDownloadManager
                                    .createTaskFromBean(bean));
                }
                break;
            case 1:
                AppDownloadManager.cancelTask(task);
                break;
            case 2:
                AppDownloadManager.pauseTask(task);
                break;
            case 3:
                if (checkBeforeInstall(context, bean)) {
                    // Resuming reuses the existing task object rather than creating a new one.
                    AppDownloadManager.enqueueTask(task);
                }
                break;
            case 5: {// 下载完成，直接安装
                AppDownloadManager.installTask(task);
                SharedPreferences sp = context.getSharedPreferences(
                        "autofirst", Context.MODE_PRIVATE);
                // While this flag reads 0, the install guide activity is opened on every install.
                // The editor below runs only in the branch where the flag is already non-zero.
                int isopen = sp.getInt("autofirst", 0);// 安装引导标记值
                if (isopen == 0) {
                    context.startActivity(new Intent(context,
                            AutoInstallActivity.class));
                    break;
                }
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("autofirst", 1);
                editor.commit();
                break;
            }
            case 6:
                launchApp(context, bean.getAlias());
                break;
            default:
                break;
        }
    }

    public static void updateButtonState(Context context,
                                         TextView button, ArticleBean bean,
                                         DownloadTask task) {
        // state stays 0 when task is null, so any non-zero state implies a non-null task. The
        // state 2 branch relies on this when it dereferences task.
        int state = 0;
        Resources resource = context.getResources();
        if (task != null) {
            state = task.getState();
        }
        // The text color is reset to white on every call, because only some branches set their own
        // color. A reused row view would otherwise keep the previous state's color.
        button.setTextColor(Color.WHITE);

        switch (state) {
            case 0:
                switch (AppHelper.compareVersionCode(context,
                        bean.getAlias(), bean.getRank())) {
                    case 0:
                        // 未安装，显示下载
                        button
                                .setText(resource.getString(R.string.download));
                        button
                                .setBackgroundResource(R.drawable.btn_download_selector);
                        break;
                    case 2:
                        // Only the upgrade branch also stores the upgrade string id as a tag under
                        // tag_id_button_states.
                        button.setTag(R.string.tag_id_button_states,
                                R.string.upgrade);
                        button
                                .setText(context.getResources().getString(
                                        R.string.upgrade));// 升级
                        button
                                .setBackgroundResource(R.drawable.btn_update_cancel_selector);
                        break;
                    default:
                        button.setTextColor(context.getResources()
                                .getColor(R.color.lightblack));
                        button
                                .setText(resource.getString(R.string.open));// 打开
                        button
                                .setBackgroundResource(R.drawable.btn_open_selector);
                        break;
                }
                break;
            case 1:
                button.setBackgroundColor(resource
                        .getColor(R.color.transparent));
                button.setTextColor(resource
                        .getColor(R.color.main_text_color_notice));
                button.setText(resource.getString(R.string.waitting));// 等待
                break;
            case 2:
                float downSize = task.getDownloaded();
                float totalSize = task.getTotalSize();
                // The percentage is computed in float and then truncated. For example, 3,500,000
                // of 10,000,000 bytes shows 35%. A total of 0 or less leaves 0% and avoids
                // dividing by zero.
                int percent = 0;
                if (totalSize > 0) {
                    percent = (int) (downSize / totalSize * 100.0F);
                }

                button.setText(percent + "%");// 100%
                // While progress is shown, the background still distinguishes an upgrade from a
                // first download.
                switch (AppHelper.compareVersionCode(context,
                        bean.getAlias(), bean.getRank())) {
                    case 2:// 升级
                        button
                                .setBackgroundResource(R.drawable.btn_update_cancel_selector);
                        break;
                    default:
                        button
                                .setBackgroundResource(R.drawable.btn_download_selector);
                        break;
                }
                break;
            case 3:
                button.setText(resource
                        .getString(R.string.continue_download));// 继续下载
                button.setBackgroundResource(R.drawable.btn_pause_selector);
                break;
            case 4:
                button.setBackgroundColor(resource
                        .getColor(R.color.transparent));
                button.setTextColor(resource
                        .getColor(R.color.main_text_color_notice));
                button.setText(resource.getString(R.string.pausing));
                break;
            case 5:
                switch (AppHelper.compareVersionCode(context,
                        bean.getAlias(), bean.getRank())) {
                    case 2:
                        button
                                .setBackgroundResource(R.drawable.btn_update_cancel_selector);
                        button
                                .setText(resource.getString(R.string.upgrade));
                        break;
                    default:
                        button
                                .setBackgroundResource(R.drawable.btn_install_selector);
                        button
                                .setText(resource.getString(R.string.install));// 安装
                        break;
                }
                break;
            case 6:
                button.setTextColor(context.getResources().getColor(
                        R.color.lightblack));
                button.setText(resource.getString(R.string.open));// 打开
                button.setBackgroundResource(R.drawable.btn_open_selector);
                break;
            // State 8 changes only the text. The background and the color set above are left as
            // they are.
            case 8:
                switch (AppHelper.compareVersionCode(context,
                        bean.getAlias(), bean.getRank())) {
                    case 2:
                        button
                                .setText(resource.getString(R.string.upgrading));
                        break;
                    default:
                        button
                                .setText(resource.getString(R.string.installing));
                        break;
                }

                break;
            default:
                break;
        }
    }

    public static void showNotification(Context context,
                                        NotificationConfig config, PendingIntent pendingIntent) {
        // Builds a notification that is dismissed when tapped and opens pendingIntent.
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification.Builder(context)
                .setTicker(config.getTicker())
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(config.getSmallIcon())
                .setAutoCancel(true)
                .setContentTitle(config.getTitle())
                .setContentText(config.getText())
                .setContentIntent(pendingIntent)
                .build();
        // By default the id is the title's hashCode, so a second notification with the same title
        // replaces the first. A non-zero configured id overrides it. The title must not be null,
        // because hashCode is called before the override is checked.
        int notificationId = config.getTitle().hashCode();
        if (config.getNotificationId() != 0) {
            notificationId = config.getNotificationId();
        }
        notificationManager.notify(notificationId, notification);
    }

    public static void openAppDetails(Context context, String pkg) {
        // Opens the system details screen for pkg. From Gingerbread on, it uses the public details
        // action with a package: URI. Older releases name the settings app's details activity
        // directly and pass the package as an extra, keyed "pkg" on Froyo and by the long key
        // before that.
        Intent intent = new Intent();
        String action = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? "android.settings.APPLICATION_DETAILS_SETTINGS"
                : "com.android.settings.ApplicationPkgName";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(action);
            intent.setData(Uri.fromParts("package", pkg, null));
        } else {
            String extraName = (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO ? "pkg"
                    : "com.android.settings.ApplicationPkgName");
            intent.setAction("android.intent.action.VIEW");
            intent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            intent.putExtra(extraName, pkg);
        }
        context.startActivity(intent);
    }

    public static void addShortcut(Context context,
                                   boolean withShortcutBadge, int shortcutBadge) {
        // An existing shortcut is replaced: removed, then added again below.
        if (hasShortcut(context)) {
            System.out.println("zhuo");
            removeShortcut(context);
        }
        Intent intent = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");
        Intent shortcutIntent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        shortcutIntent.addCategory("android.intent.category.LAUNCHER");
        intent.putExtra("android.intent.extra.shortcut.INTENT",
                shortcutIntent);
        // If the label lookup fails, the name extra is sent as null.
        String appName = null;
        try {
            PackageManager manager = context.getPackageManager();
            ApplicationInfo info = manager.getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA);

            appName = manager.getApplicationLabel(info).toString();
        } catch (Exception e) {
        }
        intent.putExtra("android.intent.extra.shortcut.NAME", appName);
        // duplicate=false asks the launcher not to add a second shortcut with the same name.
        intent.putExtra("duplicate", false);
        if ((withShortcutBadge)) {
            Bitmap iconBitmap = createIconWithText(context,
                    shortcutBadge + "");
            intent.putExtra("android.intent.extra.shortcut.ICON", iconBitmap);
        } else {
            Parcelable icRes = Intent.ShortcutIconResource.fromContext(
                    context, R.drawable.icon_launcher);
            intent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE",
                    icRes);
        }
        context.sendBroadcast(intent);
    }

    // 开始计时
    public static void startCountdown(Handler handler, long delay) {
        // 开启线程通知主线程倒计时，主线程不过多担负，保证响应体验。
        AppConfig.cache.put("time", System.currentTimeMillis());
        // Each call starts a separate DelayedMessageThread with the given delay and handler. The
        // start time is stored under "time" first, so code reading it can work out the elapsed
        // time.
        DelayedMessageThread thread = new DelayedMessageThread(delay,
                handler);
        thread.start();
    }

    // 隐藏键盘
    public static void hideKeyboard(View view) {
        // A null view is ignored. The view's window token is used, so the view must be attached to
        // a window for the request to have an effect.
        if (view != null) {
            InputMethodManager soft = (InputMethodManager) view
                    .getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            soft.hideSoftInputFromWindow(view.getWindowToken(), 0);

        }
    }

    // 安装apk
    public static void installApk(String apkPath, Context context) {

        int isopen = Settings.Secure.getInt(context.getContentResolver(), android.provider.Settings.Secure.INSTALL_NON_MARKET_APPS, 0);
        // A null or missing path does nothing.
        if (apkPath != null
                && FileUtils.fileExists(apkPath)) {
            // When the accessibility service is running, its static installState is set to 2
            // before the installer starts. The meaning of the value is defined by that service.
            if (isServiceRunning(context,
                    "com.aa.service.MyAccessibilityService")) {
                MyAccessibilityService.installState = 2;
            }
            // A file in app-private storage under /data is made world-readable and
            // world-executable, with write access kept for the owner only, so the separate
            // installer process can read it. Paths elsewhere are left unchanged.
            if (apkPath.startsWith("/data")) {
                File apkFile = new File(apkPath);
                apkFile.setWritable(false, false);
                apkFile.setWritable(true, true);
                apkFile.setReadable(true, false);
                apkFile.setExecutable(true, false);
            }
            Intent intent = new Intent();
            // NEW_TASK allows the installer to be started from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.intent.action.INSTALL_PACKAGE");
            intent.setDataAndType(Uri.fromFile(new File(apkPath)),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    // 判断是否有SD卡
    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts, so storage mounted read-only reports false.
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);

    }

    // 下载安装流程判断
    public static boolean checkBeforeInstall(Context context,
                                             ArticleBean bean) {
        // The checks run in order and stop at the first failure: network, free space, minimum SDK,
        // signature match, then the mobile-data prompt. The result is true only when all pass and
        // no dialog was needed. Every failing path returns false, so the caller does not start the
        // download.
        boolean isValid = false;
        NetworkInfo networkInfo = getActiveNetworkInfo2(context);
        if (networkInfo == null) {// 无网络
            Log.e("i4",
                    context.getResources().getString(
                            R.string.not_network));
            Toast.makeText(context,
                    context.getResources().getString(R.string.not_network),
                    Toast.LENGTH_LONG).show();
        } else if ((FileUtils.fileExists(AppConfig.rootDir))
                && ((FileUtils
                .getUsableSpace(new File(AppConfig.rootDir))) < 104857600L)) {
            Log.e("i4", "SDcard 容量不足");
            Toast.makeText(context,
                    context.getString(R.string.tf_off_capacity),
                    Toast.LENGTH_LONG).show();
        } else {
            // bean.getCount() is compared with the device's SDK level, parsed from
            // Build.VERSION.SDK. For example, a count of 21 on an SDK 19 device shows a toast and
            // returns false.
            if (bean.getCount() > CommonUtils.toInt(Build.VERSION.SDK)) {
                Toast.makeText(context,
                        context.getString(R.string.lower_version),
                        Toast.LENGTH_LONG).show();
                return false;
            } else {
                // 已安装应用的签名与服务端记录不一致时提示
                String installedSignature = getSignatureHash(context, bean.getAlias());

                if ((!installedSignature.equals("")) && (bean.getTag() != null)
                        && (!installedSignature.equals(bean.getTag()))) {
                    CustomDialog dialog = new CustomDialog(
                            context,
                            R.layout.dailog_layout,
                            "温馨提示",
                            "【" + bean.getCode() + "】"
                                    + context.getString(R.string.check_MD5_error));
                    dialog.setCancelText("取消");
                    dialog.setOkText("确定");
                    dialog.cancelButton.setOnClickListener(new DialogCancelListener(dialog));
                    dialog.okButton
                            .setOnClickListener(new DialogDismissListener(dialog));
                } else {// 认证通过的移动网络判断
                    SharedPreferences sp = context.getSharedPreferences(
                            "SETTING", Context.MODE_PRIVATE);
                    // ISNOTICE3G defaults to true, so every download on mobile data asks first
                    // until that setting is stored as false.
                    Boolean isnotice = sp.getBoolean("ISNOTICE3G", true);
                    if (isnotice && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {// 需要提醒并且当前网络为移动网络
                        CustomDialog dialog = new CustomDialog(
                                context,
                                R.layout.dailog_layout,
                                context.getString(R.string.tips_3g_title),
                                context.getString(R.string.tips_3g));
                        dialog.setCancelText("取消");
                        dialog.setOkText("继续下载");
                        dialog.cancelButton.setOnClickListener(new DialogCloseListener(
                                dialog));
                        dialog.okButton
                                .setOnClickListener(new DialogDownloadListener(
                                        dialog, context, bean));
                    } else {// 检查通过，开始下载
                        isValid = true;
                    }
                }
            }

        }
        return isValid;

    }

    public static String getDownloadDir() {// 下载文件保存路径，优先保存在SD卡
        // When external storage is not mounted, the fallback from getDefaultStoragePath is either
        // a file path or a fixed non-path text.
        return isExternalStorageMounted() ? android.os.Environment
                .getExternalStorageDirectory().getAbsolutePath()
                : getDefaultStoragePath();
    }

    public static String buildApkPath(String pkg) {
        // The current time in milliseconds keeps repeated downloads of one package from sharing a
        // file name. No separator is added, so apkDir must end with one.
        return AppConfig.apkDir + pkg + "_" + System.currentTimeMillis()
                + ".apk";
    }

    public static void launchApp(Context context, String pkg) {
        try {
            // getLaunchIntentForPackage returns null for a package with no launchable activity.
            // The catch below covers that case with a toast.
            context.startActivity(context.getPackageManager()
                    .getLaunchIntentForPackage(pkg));
        } catch (NullPointerException e) {
            Toast.makeText(context, "该应用不支持打开应用", Toast.LENGTH_LONG)
                    .show();
            Log.d("i4", "该应用没有activity");
        }
    }

    /**
     * 点击操作合法性验证
     *
     * @param interval 屏蔽时间
     * @return boolean
     */
    public static boolean isClickAllowed(int interval) {
        // A single debounce stamp is shared by every caller through "clicktime". The first call is
        // allowed and records the time. A call within interval ms of the last allowed click is
        // rejected and does not move the stamp. With interval 1000, clicks at 0, 600 and 1100 ms
        // are allowed, rejected and allowed.
        boolean isValid = true;
        long lastClickTime = CommonUtils.toLong(AppConfig.cache.get("clicktime"));

        if (lastClickTime != 0) {
            if (((System.currentTimeMillis() - lastClickTime) < interval)) {
                isValid = false;
            } else {
                AppConfig.cache.put("clicktime", System.currentTimeMillis());
            }
        } else {
            AppConfig.cache.put("clicktime", System.currentTimeMillis());
        }
        return isValid;
    }

    public static boolean hasNavigationBar(Context context) {
        // Starts from the framework's config_showNavigationBar value. The hidden qemu.hw.mainkeys
        // system property, read by reflection, then overrides it: "1" means no bar and "0" means a
        // bar. Any other value, or a reflection failure, keeps the config value.
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class
                    .forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // get is a static method, so the object passed as receiver to invoke is ignored.
            String navBarOverride = (String) m.invoke(systemPropertiesClass,
                    "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;

    }

    public static NetworkInfo getActiveNetworkInfo2(Context context) {
        // Returns null both when no network is active and when the lookup throws.
        // checkBeforeInstall treats null as having no network.
        NetworkInfo ni = null;
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            ni = cm.getActiveNetworkInfo();

        } catch (Exception e) {
            Log.e("i4", e.getMessage());
        }
        return ni;
    }

    public static String getDefaultStoragePath() {
        // Returns the absolute path of abc.txt in the external storage root only if that file
        // exists. Otherwise it returns the fixed text 不适用 (not applicable), which is not a file
        // path.
        String defaultPath = null;
        File f = new File(Environment.getExternalStorageDirectory(), "abc.txt");
        if (f.exists()) {
            defaultPath = f.getAbsolutePath();
        } else {
            defaultPath = "不适用";
        }

        return defaultPath;
    }

    public static void uninstallApp(Context context, String pkg) {
        // ACTION_DELETE with a package: URI opens the system uninstall confirmation. The user
        // decides, and no result comes back to this method.
        Uri packageURI = Uri.parse("package:" + pkg);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        context.startActivity(uninstallIntent);
    }

    // 判断AccessibilityService服务是否在运行,无障碍服务
    public static boolean isAccessibilityServiceRunning(Context context) {
        // Checks at most 40 running services for the accessibility service's class name. An empty
        // list returns false at once.
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(40);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().toString()
                    .equals("com.aa.service.MyAccessibilityService")) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * Compares the full class name of every running service. installApk uses this with the
     * accessibility service's class name.
     */
    public static boolean isServiceRunning(Context context, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo s : serviceList) {
            if (className.equals(s.service.getClassName())) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    // 获取版本号，未安装时返回-999999999
    public static int getVersionCode(Context context, String apkPackageName) {
        // This negative sentinel is returned when the package is not installed.
        int versionCode = -999999999;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(apkPackageName, 0);
            versionCode = info.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static void removeShortcut(Context context) {
        // The launcher is asked to remove the shortcut titled with app_name. Its target intent
        // names the runtime class of the passed context, so what it matches depends on which
        // context calls it.
        Intent intent = new Intent(
                "com.android.launcher.action.UNINSTALL_SHORTCUT");
        String title = context.getString(R.string.app_name);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        Intent launchIntent = new Intent();
        launchIntent.setClass(context, context.getClass());
        launchIntent.setAction("android.intent.action.MAIN");
        launchIntent.addCategory("android.intent.category.LAUNCHER");
        intent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
        context.sendBroadcast(intent);

    }

    // 获取版本名
    public static String getVersionName(Context context, String apkPackageName) {
        // Returns "" when the package is not installed.
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(apkPackageName, 0);
            versionName = info.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Looks in the launcher favorites provider for an entry titled with app_name, using the
     * launcher authority before Froyo and launcher2 after. Other launchers are not queried. A null
     * cursor or empty result gives false, and the cursor is closed in both cases.
     */
    public static boolean hasShortcut(Context context) {
        boolean result = false;
        String url = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            url = "content://com.android.launcher.settings/favorites?notify=true";
        } else {
            url = "content://com.android.launcher2.settings/favorites?notify=true";
        }
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(Uri.parse(url), null, "title=?",
                new String[]{context.getString(R.string.app_name)}, null);
        if (cursor != null && cursor.moveToFirst())
            result = true;
        if (null != cursor) {
            cursor.close();
            cursor = null;
        }
        return result;
    }

    /**
     * Joins the "sha" digests of every signature in array order, so a package with two signatures
     * yields two digest strings joined together. Returns "" when the name is empty or the package
     * is not installed. checkBeforeInstall compares this value with the bean's tag.
     */
    public static String getSignatureHash(Context context, String packagename) {
        String signatureSha = "";
        String signatureMd5 = "";
        final Signature[] signatures = getSignatures(context, packagename);
        if (signatures == null || signatures.length == 0) {
            return signatureSha;
        }
        int length = signatures.length;

        for (int i = 0; i < length; i++) {
            signatureSha = signatureSha
                    + Md5Util.digest(signatures[i].toByteArray(), "sha");
        }
        for (int i = 0; i < length; i++) {
            signatureMd5 = signatureMd5
                    + Md5Util.digest(signatures[i].toByteArray(), "MD5");
        }
        return signatureSha;
    }

    // 生成右上角带数字角标的启动图标
    public static Bitmap createIconWithText(Context context,
                                            String text) {

        // Draws the launcher icon shifted down and narrowed, then overlays a stretched red badge
        // with white bold text in the top-right corner. Both drawables must be bitmap drawables,
        // or the casts throw ClassCastException.
        int iconSize = (int) context.getResources().getDimension(
                android.R.dimen.app_icon_size);
        Bitmap launcherBitmap = ((BitmapDrawable) context.getResources()
                .getDrawable(R.drawable.icon_launcher)).getBitmap();
        Bitmap badgeBitmap = ((BitmapDrawable) context.getResources()
                .getDrawable(R.drawable.red_background)).getBitmap();
        int badgeBitmapWidth = badgeBitmap.getWidth();
        int badgeBitmapHeight = badgeBitmap.getHeight();

        Rect bounds = new Rect();
        Paint textPaint = new Paint();
        textPaint.getTextBounds(text, 0, 1 * text.length(),
                bounds);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.leading + fontMetrics.ascent;
        float textHeight = fontMetrics.descent + top;
        int textWidth = text.length()
                * context.getResources().getDimensionPixelSize(R.dimen.word_width);
        int i = context.getResources().getDimensionPixelSize(
                R.dimen.heigth_01);
        // The badge width grows with the text length. With a 40 px badge bitmap and a 10 px
        // word_width, "5" gives 30, "12" gives 40 and "123" gives 50.
        int badgeWidth = (text.length() - 2)
                * context.getResources().getDimensionPixelSize(R.dimen.word_width)
                + badgeBitmapWidth;
        int wordWidth = context.getResources()
                .getDimensionPixelSize(R.dimen.word_width);
        int iconTop = badgeBitmapHeight / 2;
        Bitmap textBitmap = Bitmap.createBitmap(badgeWidth, badgeBitmapHeight,
                Bitmap.Config.ARGB_8888);
        Canvas textCanvas = new Canvas(textBitmap);
        Bitmap iconBitmap = Bitmap.createBitmap(iconSize, iconSize,
                Bitmap.Config.ARGB_8888);
        Canvas iconCanvas = new Canvas(iconBitmap);
        Paint paint1 = new Paint();
        paint1.setDither(true);
        paint1.setFilterBitmap(true);
        textCanvas.drawBitmap(badgeBitmap, new Rect(0, 0,
                badgeBitmapWidth, badgeBitmapHeight), new Rect(0, 0,
                badgeWidth, badgeBitmapHeight), paint1);

        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(context.getResources().getDimension(
                R.dimen.small_text_size));
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // The text is centered on an estimated width of length × word_width, not on measured text.
        // For example, a badge width of 40 and a text width of 20 put tx at 10. The baseline ty is
        // half the badge height plus half of heigth_01.
        int tx = badgeWidth / 2 - textWidth / 2;
        int ty = badgeBitmapHeight / 2 + i / 2;
        Log.d("i4", "x:" + tx);
        Log.d("i4", "y:" + ty);
        textCanvas.drawText(text, tx, ty, mPaint);

        Paint iPaint = new Paint();
        iPaint.setDither(true);
        iPaint.setFilterBitmap(true);
        // The icon fills from (0, half the badge height) to (iconSize − word_width, iconSize).
        // This leaves a top strip and a right column where the badge overlaps.
        iconCanvas.drawBitmap(launcherBitmap, new Rect(0, 0, launcherBitmap.getWidth(),
                launcherBitmap.getHeight()), new Rect(0, iconTop, iconSize - wordWidth,
                iconSize), iPaint);

        Paint mPaint2 = new Paint();
        mPaint2.setDither(true);
        mPaint2.setFilterBitmap(true);
        // The badge sits in the top-right corner, inset by 2 px from the top and right edges.
        iconCanvas.drawBitmap(textBitmap, new Rect(0, 0,
                        badgeWidth, badgeBitmapHeight),
                new Rect(iconSize - badgeWidth - 2, 2, iconSize - 2,
                        badgeBitmapHeight + 2), mPaint2);
        return iconBitmap;
    }

    private static Signature[] getSignatures(Context context, String packageName) {
        // A null or empty name, or a package that is not installed, gives null. getSignatureHash
        // treats that the same as an empty array.
        if (packageName == null || packageName.length() == 0)
            return null;
        PackageInfo pkgInfo = null;
        PackageManager pkgMgr = context.getPackageManager();
        try {
            // GET_SIGNATURES 标志位置将这个指令显示出来
            pkgInfo = pkgMgr.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
        } catch (NameNotFoundException e) {
            return null;
        }
        if (pkgInfo == null)
            return null;
        // 一个安装包中可能有多个签名，一般的apk只有一个
        return pkgInfo.signatures;
    }


    /**
     * Public static flag shared by all code in the process; it starts false.
     */
    public static boolean installPending = false;


}
