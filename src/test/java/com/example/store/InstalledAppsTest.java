package com.example.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.app.service.AppDownloadManager;
import com.briletec.MainActivity;
import com.briletec.UninstallPage;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import wcl.com.yqshop.R;

/** The manager tab's installed-apps page: the device's apps, their sizes and count, uninstall. */
@RunWith(RobolectricTestRunner.class)
public class InstalledAppsTest extends Host {

	StoreServer server;
	Application app;

	@Before
	public void setUp() throws Exception {
		server = TestStore.start();
		app = RuntimeEnvironment.getApplication();
		// The download manager registers its package receiver once per process: anew for this test.
		clearStatics(AppDownloadManager.class, "receiver", "appContext");
		new AppDownloadManager(app);
	}

	@After
	public void tearDown() {
		closeAll();
		TestStore.stop(server);
	}

	@Test
	public void installedListShowsTheAppsAndFollowsUninstallAndInstall() throws Exception {
		// 3 × 512 × 1024 = 1,572,864 bytes, which is 1.5 × 1,048,576 and is shown as "1.50MB".
		install("com.example.chat", 312, "3.1.2", "畅聊信使", 3 * 512 * 1024);
		install("org.other.notes", 7, "1.0.7", "便签", 512 * 1024);
		Activity main = UpdatesTest.openManager(3);
		final ListView installed = (ListView) main.findViewById(R.id.manager_uninstall_page01_listview);
		// getCount includes any header or footer rows, so it stays one above the badge: 3 with 2,
		// then 2 with 1.
		assertTrue(waitUntil(() -> installed.getCount() == 3, 10000));
		idle(300);
		List<String> chat = UpdatesTest.texts(UpdatesTest.row(installed, "畅聊信使"));
		// The version text carries two trailing spaces.
		assertTrue(chat.toString(), chat.contains("1.50MB") && chat.contains("3.1.2  "));
		assertNotNull(UpdatesTest.row(installed, "便签"));
		assertEquals(" (2) ", UpdatesTest.badge(main, R.id.txtManagerInstallCount));

		// Uninstall asks the system to remove the package.
		UpdatesTest.row(installed, "畅聊信使").findViewById(R.id.btnUninstall).performClick();
		Intent request = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, request.getAction());
		assertEquals("package:com.example.chat", request.getDataString());

		// The system removes it: the app leaves the list.
		shadowOf(app.getPackageManager()).deletePackage("com.example.chat");
		// The package manager has already dropped the package, so the page's reload after this
		// broadcast no longer finds the app.
		packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.chat");
		idle(500);
		assertEquals(2, installed.getCount());
		assertNull(UpdatesTest.row(installed, "畅聊信使"));
		assertEquals(" (1) ", UpdatesTest.badge(main, R.id.txtManagerInstallCount));

		// A newly installed app joins it.
		install("com.example.mail", 28, "1.8.0", "轻邮箱", 1024);
		// The package is installed before the broadcast, for the same reason.
		packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.mail");
		idle(500);
		assertEquals(3, installed.getCount());
		assertNotNull(UpdatesTest.row(installed, "轻邮箱"));
		assertEquals(" (2) ", UpdatesTest.badge(main, R.id.txtManagerInstallCount));
	}

	@Test
	public void packageEventsWhileTheFirstLoadRunsDoNotCrashThePage() throws Exception {
		install("com.example.chat", 312, "3.1.2", "畅聊信使", 1024);
		Activity main = launch(new Intent(app, MainActivity.class));
		// The page is inflated without a parent and is never attached. Constructing it starts its
		// first load.
		View page = LayoutInflater.from(main).inflate(R.layout.manager_uninstall_page, null);
		new UninstallPage(main, page);
		// The download manager hands on the system's package events while the page's list is still loading.
		for (String event : new String[] { "notifyPackageReplaced", "notifyPackageAdded", "notifyPackageRemoved" }) {
			// These are called by reflection, back to back, before the main looper is idled to run
			// the load.
			ReflectionHelpers.callStaticMethod(AppDownloadManager.class, event, ReflectionHelpers.ClassParameter.from(String.class, "com.example.chat"));
		}
		final ListView installed = (ListView) page.findViewById(R.id.manager_uninstall_page01_listview);
		// Two rows for one installed app, by the same one-above count. Passing also means none of
		// the events threw.
		assertTrue(waitUntil(() -> installed.getCount() == 2, 10000));
	}
}
