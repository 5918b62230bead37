package com.example.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.common.LogUploader;
import com.app.common.UrlBuilder;
import com.briletec.MainActivity;
import com.briletec.SearchActivity;
import com.download.database.StatisticsDao;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import wcl.com.yqshop.R;

/** What the app records and sends by itself: crash reports, usage and install records, the device's values. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest extends Host {

	private StoreServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = TestStore.start();
		app = RuntimeEnvironment.getApplication();
		// this device's storage is new: records that an earlier test left in the app's tables go
		StatisticsDao.getInstance(app).clearStatistics();
		StatisticsDao.getInstance(app).clearInstallApps();
	}

	@After
	public void tearDown() {
		TestStore.stop(server);
	}

	@Test
	public void crashReportIsSentAtNextStart() throws Exception {
		// The exception escapes run(), so it goes to whichever uncaught-exception handler is set;
		// the test expects that handler to leave exactly one .cr file.
		Thread worker = new Thread() {
			@Override
			public void run() {
				throw new IllegalStateException("worker crashed");
			}
		};
		worker.start();
		// The handler runs on the dying thread, so after join the report is already written and
		// can be counted.
		worker.join();
		assertEquals(1, reports());

		restart();
		// Polls up to 100 times with 500 ms between, about 50 s, for the upload the restart sets
		// off.
		for (int i = 0; i < 100 && server.errorLogs.isEmpty(); i++) {
			idle(500);
		}
		assertEquals(1, server.errorLogs.size());
		assertTrue(server.errorLogs.get(0).contains("java.lang.IllegalStateException: worker crashed"));
		// Once sent, the report file is gone, so a further start cannot send it again.
		assertEquals(0, reports());
	}

	@Test
	public void recordsAreUploadedAndCleared() throws Exception {
		// A fresh id on every run, so a value left by an earlier test cannot satisfy the check.
		String device = "device" + System.nanoTime();
		// Set before the restart, so the app picks up this id as it starts.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, device);
		restart();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		Activity main = launch(new Intent(app, MainActivity.class));
		idle(3000);
		List<View> buttons = new ArrayList<View>();
		// These taps, a download on the main pager and then the second bottom tab, are what fill
		// the two tables checked below.
		clickables(main.findViewById(R.id.mainViewPager), buttons);
		for (View v : buttons) {
			if (v.isShown() && v instanceof TextView && app.getString(R.string.download).equals(((TextView) v).getText().toString())) {
				v.performClick();
				break;
			}
		}
		((ViewGroup) main.findViewById(R.id.mainBottomTabs)).getChildAt(1).performClick();
		idle(1000);
		StatisticsDao dao = StatisticsDao.getInstance(app);
		assertTrue(dao.getStatistics().size() > 0);
		assertTrue(dao.getInstallApps().size() > 0);

		restart();
		// Waits until both tables are empty, or about 50 s.
		for (int i = 0; i < 100 && (dao.getStatistics().size() > 0 || dao.getInstallApps().size() > 0); i++) {
			idle(500);
		}
		assertEquals(0, dao.getStatistics().size() + dao.getInstallApps().size());
		// Uploads are told apart by their log type; records of one type are read together.
		String events = uploaded("1");
		assertTrue(events.contains("\"deviceId\":\"" + device + "\"") && events.contains("\"ids\":\"2000\""));
		assertTrue(uploaded("2").contains("\"type\":\"download\""));
	}

	@Test
	public void refusedUploadKeepsRecords() throws Exception {
		// a device without an id: the app's default
		UrlBuilder.setDeviceId("-1");
		LogUploader.recordEvent(app, 5006);
		restart();
		for (int i = 0; i < 100 && server.usageLogs.isEmpty(); i++) {
			idle(500);
		}
		// After the first upload arrives, 2 more seconds let the app handle the store's answer;
		// the record must stay, with no second upload in that time.
		idle(2000);
		assertEquals(1, server.usageLogs.size());
		assertEquals(1, StatisticsDao.getInstance(app).getStatistics().size());
	}

	@Test
	public void storeRequestsCarryDeviceValues() throws Exception {
		String device = "device" + System.nanoTime();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, device);
		restart();
		launch(new Intent(app, SearchActivity.class));
		String request = null;
		for (int i = 0; i < 100 && request == null; i++) {
			idle(300);
			// Read under the list's own monitor, the same one uploaded() takes when it walks the
			// server's lists.
			synchronized (server.requests) {
				for (String r : server.requests) {
					if (r.contains("online/hotSearchPost.go")) {
						request = r;
					}
				}
			}
		}
		DisplayMetrics screen = app.getResources().getDisplayMetrics();
		// The trailing '&' keeps a longer id that begins with the same text from passing.
		assertTrue(request, request.contains("deviceId=" + device + "&"));
		// The request ends with density then height x width, e.g. densityDpi 160 and 470x320 give
		// "&screentype=160&screensize=470x320".
		assertTrue(request, request.endsWith("&screentype=" + screen.densityDpi + "&screensize=" + screen.heightPixels + "x" + screen.widthPixels));
	}

	/** The crash reports waiting in the app's files. */
	private int reports() {
		// Only names ending in .cr count; other files in the app's directory are ignored.
		return app.getFilesDir().list((dir, name) -> name.endsWith(".cr")).length;
	}

	/** The records of this log type that reached the store. */
	private String uploaded(String logType) {
		StringBuilder json = new StringBuilder();
		synchronized (server.usageLogs) {
			for (StoreServer.UsageLog log : server.usageLogs) {
				// Several uploads of one type are joined in arrival order, so a check can find its
				// text in any of them.
				if (logType.equals(log.logType)) {
					json.append(log.json);
				}
			}
		}
		return json.toString();
	}
}
