package com.app.common;

import android.content.Context;

import com.app.entity.HttpRequester;
import com.download.database.StatisticsDao;

import java.util.List;

/**
 * Records user events and download/install results in the statistics tables, and uploads them.
 */
public class LogUploader {

	/** Log types sent with postLog */
	static final int LOG_EVENTS = 1;
	static final int LOG_INSTALLS = 2;

	public static void recordEvent(Context context, int id) {
		StatisticsDao.getInstance(context).insertStatistics(UrlBuilder.deviceId,
				System.currentTimeMillis(), "" + id);
	}

	public static void recordEventWithExtra(Context context, String url, String packageName,
			String type, int appId) {
		StatisticsDao.getInstance(context).insertInstallApp(UrlBuilder.deviceId,
				System.currentTimeMillis(), "" + appId, type);
	}

	/**
	 * Sends the stored records in a background thread; a table is cleared once the server has
	 * accepted it.
	 */
	public static void startUpload(final Context context) {
		new Thread() {
			@Override
			public void run() {
				StatisticsDao dao = StatisticsDao.getInstance(context);
				String url = AppConfig.baseUrl + "log/uploadlog.go";
				HttpRequester requester = new HttpRequester();
				List statistics = dao.getStatistics();
				if (statistics.size() > 0
						&& "1".equals(requester.postLog(url, LOG_EVENTS, null, statistics)[0])) {
					dao.clearStatistics();
				}
				List installApps = dao.getInstallApps();
				if (installApps.size() > 0
						&& "1".equals(requester.postLog(url, LOG_INSTALLS, null, installApps)[0])) {
					dao.clearInstallApps();
				}
			}
		}.start();
	}
}
