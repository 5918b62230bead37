package com.example.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.ExpandableListView;

import com.app.scan.ProcessListener;
import com.app.scan.ProcessScanner;
import com.briletec.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import wcl.com.yqshop.R;

/** Junk cleaning from the more menu: residue of removed apps, APK files left on storage. */
@RunWith(RobolectricTestRunner.class)
public class CleanTest extends Host {

	StoreServer server;
	Application app;
	File storage;

	@Before
	public void setUp() throws Exception {
		server = TestStore.start();
		app = RuntimeEnvironment.getApplication();
		// External storage must read as mounted before its directory is used for the planted
		// files.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		storage = Environment.getExternalStorageDirectory();
	}

	@After
	public void tearDown() {
		closeAll();
		TestStore.stop(server);
	}

	static void plant(File file, int bytes) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// Zeros of the given length; only the file sizes matter to the scan.
		out.write(new byte[bytes]);
		out.close();
	}

	/** A person opens the more menu on the main screen and taps its clean row. */
	Activity openClean() throws Exception {
		Activity main = launch(new Intent(app, MainActivity.class));
		main.findViewById(R.id.ivMore).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.layMenuClean).performClick();
		final Activity clean = launch(shadowOf(main).getNextStartedActivity());
		// The scanning label goes away once the scan has finished, allowed up to 15 seconds.
		assertTrue(waitUntil(() -> clean.findViewById(R.id.tvCleanScan).getVisibility() == View.GONE, 15000));
		ExpandableListView groups = (ExpandableListView) clean.findViewById(R.id.lvClean);
		// The first four groups are expanded so their child rows are laid out and their texts can
		// be read.
		for (int g = 0; g < 4; g++) {
			groups.expandGroup(g);
		}
		idle(300);
		return clean;
	}

	@Test
	public void cleanFindsResidueAndOldApksWithTheirSizesAndDeletesThem() throws Exception {
		// Left by a removed app listed in clearpath.db (手机百度, not installed): 1.5 MB in a folder.
		File residue = new File(storage, "baidu");
		plant(new File(residue, "cache/a.dat"), 1024 * 1024);
		plant(new File(residue, "b.dat"), 512 * 1024);
		// An old APK of an app in the download folder: 0.5 MB; the system's parser reads its manifest.
		File apk = new File(storage, "Download/chat_old.apk");
		plant(apk, 512 * 1024);
		PackageInfo archive = new PackageInfo();
		archive.packageName = "com.example.chat";
		archive.versionCode = 300;
		archive.versionName = "3.0.0";
		archive.applicationInfo = new ApplicationInfo();
		archive.applicationInfo.packageName = archive.packageName;
		archive.applicationInfo.nonLocalizedLabel = "畅聊信使";
		shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
		// An app's log file: 0.25 MB.
		plant(new File(storage, "applog/run.log"), 256 * 1024);

		Activity clean = openClean();
		List<String> shown = UpdatesTest.texts(clean.getWindow().getDecorView());
		String text = shown.toString();
		// 2.00MB = 1.50MB of residue + 0.50MB of APK. The 0.25MB log is listed further down but is
		// not in this total.
		assertTrue(text, shown.contains("垃圾容量：2.00MB"));
		assertTrue(text, text.contains("卸载垃圾, 1.50MB, 手机百度, 1.50MB"));
		assertTrue(text, text.contains("安装包, 0.50MB, 畅聊信使, 0.50MB"));
		assertTrue(text, shown.contains("一键清理（2.00MB）"));
		ExpandableListView groups = (ExpandableListView) clean.findViewById(R.id.lvClean);
		// Group 5 lies below the first screen. Selecting it brings its row into view so its text
		// can be read.
		groups.setSelectedGroup(5);
		idle(300);
		text = UpdatesTest.texts(clean.getWindow().getDecorView()).toString();
		assertTrue(text, text.contains("应用日志, 0.25MB"));

		clean.findViewById(R.id.btnClean).performClick();
		idle(3000);
		assertFalse(residue.exists());
		assertFalse(apk.exists());
		assertEquals(View.VISIBLE, clean.findViewById(R.id.lytCleanFinish).getVisibility());
		assertEquals(View.GONE, clean.findViewById(R.id.lvClean).getVisibility());
	}

	@Test
	public void processScanCancelledBeforeItStartsReportsNoProcesses() throws Exception {
		// The background queue is busy, so the scan is cancelled before it starts.
		CountDownLatch busy = new CountDownLatch(1);
		// Holds AsyncTask's serial queue until the latch is counted down, so the scan cannot start
		// before cancelTask.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				busy.await();
			} catch (InterruptedException e) {
				// ends the wait
			}
		});
		ProcessScanner scanner = new ProcessScanner(app);
		List<List> loaded = new ArrayList<List>();
		scanner.setListener(new ProcessListener() {
			@Override
			public void onProcessesLoaded(List result) {
				loaded.add(result);
			}

			@Override
			public void onProcessName(String proc) {
			}
		});
		// The scan is cancelled while it is still queued. The listener must still be called, with
		// an empty list, or the wait below fails.
		scanner.cancelTask();
		busy.countDown();
		assertTrue(waitUntil(() -> !loaded.isEmpty(), 5000));
		assertTrue(loaded.get(0).isEmpty());
	}

	@Test
	public void folderOfAnInstalledAppCountsAsItsCacheNotAsResidue() throws Exception {
		// Installed, so the app's folder on storage counts as its cache, not as residue.
		install("com.tencent.mm", 1, "1.0", "微信", 1024);
		File folder = new File(storage, "tencent");
		plant(new File(folder, "MicroMsg/c.dat"), 1024 * 1024);

		Activity clean = openClean();
		String text = UpdatesTest.texts(clean.getWindow().getDecorView()).toString();
		assertTrue(text, text.contains("缓存垃圾, 1.00MB, 微信, 1.00MB"));
		assertTrue(text, text.contains("卸载垃圾, 未发现"));
	}
}
