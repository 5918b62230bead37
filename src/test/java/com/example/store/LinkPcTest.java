package com.example.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.aa.zxing.ZXingActivity;
import com.app.service.AppDownloadManager;
import com.briletec.LinkPcActivity;
import com.briletec.MainActivity;
import com.example.helper.PcLinkProvider;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import wcl.com.yqshop.R;

/** Connecting to a PC: the link page, the PC helper's published link state, its install and update. */
@RunWith(RobolectricTestRunner.class)
public class LinkPcTest extends Host {

	/** The PC helper: its package and the link info it publishes on the device. */
	static final String HELPER = "com.az.helpserver";
	/**
	 * setUp creates the test's PcLinkProvider under this authority, so the app reads what publish
	 * writes.
	 */
	static final Uri LINK_INFO = Uri.parse("content://com.i4.entry.PCSerContentProvider/link_pc_info");

	static final NetworkInfo WIFI = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);

	private StoreServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = TestStore.start();
		app = RuntimeEnvironment.getApplication();
		// this device's storage is new: the download list that an earlier test left in memory goes
		AppDownloadManager.tasks.clear();
		Robolectric.buildContentProvider(PcLinkProvider.class).create(LINK_INFO.getAuthority());
	}

	@After
	public void tearDown() {
		TestStore.stop(server);
	}

	@Test
	public void linkPageShowsHelperStateAndFollowsIt() throws Exception {
		// No int version code exceeds Integer.MAX_VALUE. newerHelperIsOffered uses 1 to get the
		// offer.
		installHelper(Integer.MAX_VALUE);
		publish(0, 0);
		byte[] address = new byte[4];
		new Random().nextBytes(address);
		address[0] = 10;
		WifiInfo info = ShadowWifiInfo.newInstance();
		info.setInetAddress(InetAddress.getByAddress(address));
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		network(WIFI);
		// The code joins the last two octets, each read unsigned plus 100. For 10.x.5.200 (a byte
		// of -56 read as 200) this gives "105" and "300", so "105300". Each part is 100 to 355, so
		// the code always has six digits.
		String code = "" + ((address[2] & 0xFF) + 100) + ((address[3] & 0xFF) + 100);

		Activity main = launch(new Intent(app, MainActivity.class));
		idle(1000);
		main.findViewById(R.id.ivMore).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.layMenuWifi).performClick();
		Activity link = launch(shadowOf(main).getNextStartedActivity());
		idle(1000);
		assertTrue(texts(link).contains(app.getString(R.string.usb_connect)));
		// A width above zero means the result area was laid out.
		assertTrue(link.findViewById(R.id.layResult).getWidth() > 0);
		assertFalse(texts(link).contains(code));
		// Cleared so that the next started service is the one the unlink tap sends.
		shadowOf(app).clearStartedServices();
		link.findViewById(R.id.tvUnLinkPc).performClick();
		Intent unlink = shadowOf(app).getNextStartedService();
		assertEquals(HELPER, unlink.getPackage());
		assertEquals(2, unlink.getIntExtra("type", 0));

		// publish idles afterwards, so the page's reaction runs before the texts are read.
		publish(0, -1);
		assertTrue(texts(link).contains(code));
		assertFalse(texts(link).contains(app.getString(R.string.usb_connect)));

		network(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle(500);
		assertTrue(texts(link).contains(app.getString(R.string.open_wifi)));

		link.findViewById(R.id.ivScan).performClick();
		String started = null;
		// Polls for up to 30 s of looper time, consuming other started activities, each of which
		// must name a component.
		for (int i = 0; i < 100 && !ZXingActivity.class.getName().equals(started); i++) {
			idle(300);
			Intent next = shadowOf(link).getNextStartedActivity();
			started = next == null ? null : next.getComponent().getClassName();
		}
		assertEquals(ZXingActivity.class.getName(), started);
	}

	@Test
	public void withoutHelperItsInstallIsOffered() throws Exception {
		network(WIFI);
		Activity link = launch(new Intent(app, LinkPcActivity.class));
		awaitHelperCheck();
		assertTrue(texts(link).contains(app.getString(R.string.install_link_service)));

		link.findViewById(R.id.tvLinkCode).performClick();
		awaitHelperDownload();
	}

	@Test
	public void newerHelperIsOffered() throws Exception {
		installHelper(1);
		launch(new Intent(app, LinkPcActivity.class));
		awaitHelperCheck();
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(offer.isShowing());
		List<String> shown = new ArrayList<String>();
		visibleTexts(offer.getWindow().getDecorView(), shown);
		assertTrue(shown.contains(app.getString(R.string.newversions)));

		offer.findViewById(R.id.btn_ok_dialog).performClick();
		awaitHelperDownload();
	}

	/** The system's side: the helper's package is on the device at this version. */
	private void installHelper(int versionCode) {
		// Sets only package and version, with no APK file and no label.
		PackageInfo helper = new PackageInfo();
		helper.packageName = HELPER;
		helper.versionCode = versionCode;
		helper.applicationInfo = new ApplicationInfo();
		helper.applicationInfo.packageName = HELPER;
		shadowOf(app.getPackageManager()).installPackage(helper);
	}

	/** The helper's side: it publishes its link mode (0 USB, 1 Wi-Fi) and state (0 linked, -1 not). */
	private void publish(int mode, int state) {
		ContentValues values = new ContentValues();
		values.put("mode", mode);
		values.put("state", state);
		app.getContentResolver().update(LINK_INFO, values, null, null);
		idle(300);
	}

	private void network(NetworkInfo active) {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(active);
	}

	private void awaitHelperCheck() {
		// Waits up to 30 s for the check request, then 1 s more so its reply is handled.
		for (int i = 0; i < 100 && !requested("softManager/connectService.go"); i++) {
			idle(300);
		}
		idle(1000);
	}

	/** The helper's APK, as the store's list names it, is being fetched. */
	private void awaitHelperDownload() {
		// Matches the helper's APK path whatever version follows the underscore, waiting up to 60
		// s.
		for (int i = 0; i < 200 && !requested("/apk/" + HELPER + "_"); i++) {
			idle(300);
		}
		assertTrue(requested("/apk/" + HELPER + "_"));
	}

	private boolean requested(String part) {
		// Holds the list's lock while scanning, since requests may be added while the test runs.
		synchronized (server.requests) {
			for (String r : server.requests) {
				if (r.contains(part)) {
					return true;
				}
			}
		}
		return false;
	}

	private static List<String> texts(Activity activity) {
		List<String> shown = new ArrayList<String>();
		visibleTexts(activity.getWindow().getDecorView(), shown);
		return shown;
	}
}
