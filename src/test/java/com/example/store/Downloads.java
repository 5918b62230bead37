package com.example.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.aa.adapter.DownloadAdapter;
import com.app.common.AppConfig;
import com.app.common.FileUtils;
import com.app.service.AppDownloadManager;
import com.app.service.DownloadTask;
import com.briletec.MainActivity;
import com.download.database.DownloadDao;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's side of the download tests: a new process for the download manager, the network the
 * phone is on, and the system installer's part (a package added or removed, with its broadcast).
 */
final class Downloads {

	private Downloads() {
	}

	/**
	 * Robolectric keeps the app's statics from test to test in one JVM, where a phone starts a new
	 * process: the download manager, its database and its folders start again here for this
	 * test's Application, as CustomApplication sets them up.
	 */
	static void newProcess(Application app) throws Exception {
		Host.clearStatics(AppDownloadManager.class, "appContext");
		try {
			app.unregisterReceiver((BroadcastReceiver) ReflectionHelpers.getStaticField(AppDownloadManager.class, "receiver"));
		} catch (RuntimeException e) {
			// registered by an earlier test's Application
		}
		Host.clearStatics(AppDownloadManager.class, "receiver");
		((List<?>) ReflectionHelpers.getStaticField(AppDownloadManager.class, "listeners")).clear();
		Host.clearStatics(DownloadDao.class, "instance");
		// Dropped so the tasks come back from download.db alone, as DownloadDaoTest checks.
		AppDownloadManager.tasks = null;
		AppDownloadManager.pendingQueue.clear();
		AppDownloadManager.notifications.clear();
		// Back to three whatever an earlier test set, since DownloadRulesTest counts on three
		// running at once.
		DownloadTask.downloadLimit = 3;
		DownloadAdapter.selectedIds.clear();
		MainActivity.mainPage01Gui = null;
		AppConfig.cache.clear();
		// Cleared before ensureAppDirs so the folders are made for this test's Application.
		AppConfig.rootDir = null;
		FileUtils.ensureAppDirs(app);
		new AppDownloadManager(app);
		// Downloads left unfinished come back stopped, as after a real restart; DownloadDaoTest
		// reads state 3 for such a task.
		AppDownloadManager.pauseAll();
	}

	/** Pauses the downloads still running and waits until they stop, as the process ends with the test. */
	static void stopAll() {
		if (AppDownloadManager.tasks == null) {
			return;
		}
		// Walks a copy, so changes to tasks while pausing cannot break the loop.
		for (DownloadTask t : new ArrayList<DownloadTask>(AppDownloadManager.tasks)) {
			// Only waiting (1) and running (2) tasks are paused.
			if (t.getState() == 1 || t.getState() == 2) {
				AppDownloadManager.pauseTask(t);
			}
		}
		// Waits until no task is in state 2 or 4, so nothing is still downloading when tearDown
		// stops the server.
		Host.waitUntil(() -> AppDownloadManager.countTasksByStatus(2, 2) + AppDownloadManager.countTasksByStatus(4, 4) == 0, 20000);
	}

	/** The phone's network: wifi or mobile data, connected. */
	static void network(Context context, int type) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED));
	}

	/** The system installs (or replaces) a package and tells the apps. */
	static void installed(Context context, String pkg, int versionCode) throws ReflectiveOperationException {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		// The package exists in the package manager before the broadcast, so anything that looks
		// it up on the broadcast finds it.
		shadowOf(context.getPackageManager()).installPackage(info);
		Host.packageBroadcast(Intent.ACTION_PACKAGE_ADDED, pkg);
	}

	/** The system removes a package and tells the apps. */
	static void removed(Context context, String pkg) throws ReflectiveOperationException {
		shadowOf(context.getPackageManager()).deletePackage(pkg);
		Host.packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, pkg);
	}

	/** The next activity the app asked the system for with this action, or null. */
	static Intent started(Context context, String action) {
		Intent next;
		// Takes started intents off the queue: earlier ones and other actions are dropped, so a
		// later call sees only newer starts.
		while ((next = shadowOf((Application) context.getApplicationContext()).getNextStartedActivity()) != null) {
			if (action.equals(next.getAction())) {
				return next;
			}
		}
		return null;
	}
}
