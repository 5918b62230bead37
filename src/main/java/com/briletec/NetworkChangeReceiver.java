/*
 * Pauses running downloads and opens the network prompt screen when a connectivity broadcast shows
 * a connected mobile network. The activity's downloadPending flag makes this happen once per stay
 * on mobile, and a Wi-Fi connection clears it. Before pausing, a copy of the pending queue and a
 * list of paused URLs are put in the app cache under tmpDownloadTask and tmpPauseList, and the
 * live queue is emptied.
 */
package com.briletec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.app.common.AppConfig;
import com.app.service.AppDownloadManager;
import com.app.service.DownloadTask;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 网络变化广播器
 * 切换到移动网络时暂停下载中的任务
 */
class NetworkChangeReceiver extends BroadcastReceiver {
    /**主Activity引用**/
    final MainActivity activity;

    /**
     * 构造方法
     **/
    NetworkChangeReceiver(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * 事件处理
     **/
    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, and with no active or available network even the pending flag
        // stays as it is.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectMgr.getActiveNetworkInfo();
            if (activeNetInfo != null && activeNetInfo.isAvailable()) {

                int type = activeNetInfo.getType();
                NetworkInfo.State state = activeNetInfo.getState();
                SharedPreferences settings = context.getSharedPreferences("SETTING", Context.MODE_PRIVATE);
                // The whole check runs only while ISNOTICE3G is on, which is the default when the
                // setting was never saved.
                boolean isNotice3G = settings.getBoolean("ISNOTICE3G", true);
                if (isNotice3G) {
                    if (type == ConnectivityManager.TYPE_MOBILE && state != null && NetworkInfo.State.CONNECTED == state) {
                        if (!activity.downloadPending && AppDownloadManager.countTasksByStatus(2, 2) > 0) {
                            activity.downloadPending = true;
                            System.out.println("-------------------------网络变化啦 ——--------------------");

                            // The queue is cloned before the clear below so the cached copy still
                            // holds the waiting entries.
                            LinkedList<String> tmpDownloadTask = (LinkedList<String>) AppDownloadManager.pendingQueue.clone();
                            AppConfig.cache.put("tmpDownloadTask", tmpDownloadTask);
                            List<String> tmpPauseList = new ArrayList<String>();
                            AppConfig.cache.put("tmpPauseList", tmpPauseList);
                            AppDownloadManager.pendingQueue.clear();

                            for (DownloadTask downloadTask : AppDownloadManager.tasks) {
                                // Only tasks in state 2 are paused and have their URL recorded.
                                if (downloadTask.getState() == 2) {
                                    downloadTask.pause();
                                    tmpPauseList.add(downloadTask.getUrl());
                                }
                            }

                            activity.startActivity(new Intent(activity, NetWorkActivity.class));

                        }
                    } else if (type == ConnectivityManager.TYPE_WIFI) {
                        // Resetting here lets a later move back to mobile pause and prompt again.
                        activity.downloadPending = false;
                    }
                }
            }
        }
    }
}
