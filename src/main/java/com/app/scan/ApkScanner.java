package com.app.scan;

import android.content.Context;
import android.os.Environment;

import com.app.bean.AppItemBean;
import com.app.common.AppHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Controller to manage the task that scans storage for APK and log files.
 */
public class ApkScanner {

	/** Listener for controller updates */
	ScanListener listener;

	/** Owning context */
	Context context;

	/** Paths of the log files found */
	List logPaths = new ArrayList();

	/** Total size of the log files */
	long logSize = 0;

	/** Total size of the APK files */
	long apkSize = 0;

	/** APK files found */
	List<AppItemBean> apkItems = new ArrayList<AppItemBean>();

	/**
	 * Creates controller for given context and scans the external storage in background.
	 *
	 * @param ctx given context.
	 */
	public ApkScanner(Context ctx) {
		context = ctx;
		// The scan starts here, so setListener is only called once the task is already running.
		new ApkScanTask(this).execute(new File[] { Environment.getExternalStorageDirectory() });
	}

	/**
	 * Compares an APK's version with the installed one, as AppHelper.compareVersionCode does.
	 */
	int getRank(String packageName, int versionCode) {
		return AppHelper.compareVersionCode(context, packageName, versionCode);
	}

	/**
	 * Get total size of the APK files found.
	 */
	public long getSize() {
		// Only the APK total; log file sizes are counted separately in logSize.
		return apkSize;
	}

	public void setListener(ScanListener sl) {
		listener = sl;
	}
}
