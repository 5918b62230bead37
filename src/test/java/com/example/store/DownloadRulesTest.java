package com.example.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.app.service.AppDownloadManager;
import com.app.service.DownloadTask;
import com.briletec.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;

import wcl.com.yqshop.R;

/** How downloads run: three at once and the rest waiting, pause and continue, mobile data. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRulesTest extends Host {

	static final String CHAT = DownloadJobTest.CHAT;

	private StoreServer server;
	private Application app;
	private Activity main;

	@Before
	public void setUp() throws Exception {
		server = TestStore.start();
		server.apkChunk = 2048;
		app = RuntimeEnvironment.getApplication();
		Downloads.newProcess(app);
		Downloads.network(app, ConnectivityManager.TYPE_WIFI);
		main = launch(new Intent(app, MainActivity.class));
	}

	@After
	public void tearDown() {
		Downloads.stopAll();
		TestStore.stop(server);
	}

	/**
	 * A tall screen so at least four rows with download buttons are laid out at once; with fewer,
	 * subList(0, 4) fails.
	 */
	@Test
	@Config(qualifiers = "h1600dp")
	public void threeAtOnceTheRestWait() throws Exception {
		server.apkChunk = 1024;
		// Waits for the list to load before collecting buttons.
		DownloadJobTest.button(main, CHAT);
		List<Button> buttons = new ArrayList<Button>();
		for (View v : clickables(main)) {
			if (v instanceof Button && String.valueOf(v.getTag()).startsWith("btnDownLoad")) {
				buttons.add((Button) v);
			}
		}
		// Four starts against the limit of three that newProcess sets.
		for (Button b : buttons.subList(0, 4)) {
			b.performClick();
		}
		idle(500);
		List<DownloadTask> tasks = new ArrayList<DownloadTask>(AppDownloadManager.tasks);
		// countTasksByStatus(2, 2) counts the running tasks; three of them means the limit holds.
		assertEquals(3, AppDownloadManager.countTasksByStatus(2, 2));
		String waiting = tagUrl(buttons.get(3));
		// State 1 is waiting, and that task's URL is the only entry in pendingQueue.
		assertEquals(1, AppDownloadManager.findTaskById(waiting).getState());
		assertEquals(Arrays.asList(waiting), AppDownloadManager.pendingQueue);
		assertEquals("等待", buttons.get(3).getText().toString());
		// Stopping a waiting one frees no slot: continued, it waits again.
		buttons.get(3).performClick();
		idle(300);
		assertEquals(3, AppDownloadManager.findTaskById(waiting).getState());
		buttons.get(3).performClick();
		idle(300);
		assertEquals(1, AppDownloadManager.findTaskById(waiting).getState());
		assertEquals(3, AppDownloadManager.countTasksByStatus(2, 2));

		// Stopping a running task frees a slot, and the waiting task takes it.
		buttons.get(0).performClick();
		assertTrue(waitUntil(() -> AppDownloadManager.findTaskById(waiting).getState() == 2, 10000));
		assertEquals(3, AppDownloadManager.countTasksByStatus(2, 2));
		DownloadTask stopped = AppDownloadManager.findTaskById(tagUrl(buttons.get(0)));
		// State 3 is stopped.
		assertEquals(3, stopped.getState());
		// The stopped one, continued, waits; stopped while it waits, it can be continued again.
		buttons.get(0).performClick();
		idle(300);
		assertEquals(1, stopped.getState());
		buttons.get(0).performClick();
		idle(300);
		assertEquals(3, stopped.getState());
	}

	@Test
	public void pauseAndContinueFromTheDownloadList() throws Exception {
		DownloadJobTest.button(main, CHAT).performClick();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification shows only once the download is under way.
		assertTrue(waitUntil(() -> shadowOf(nm).getNotification(123456) != null, 10000));
		Intent tap = shadowOf(shadowOf(nm).getNotification(123456).contentIntent).getSavedIntent();
		// The notification's tap reaches the open main screen as a new intent, which brings up the
		// download list.
		ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(main, tap);
		Button[] row = new Button[1];
		assertTrue(waitUntil(() -> (row[0] = listButton()) != null && row[0].isShown(), 10000));
		DownloadTask task = AppDownloadManager.findTaskById(CHAT);
		assertTrue(waitUntil(() -> task.getDownloaded() > 0, 10000));
		assertEquals("暂停", row[0].getText().toString());

		row[0].performClick();
		assertTrue(waitUntil(() -> "继续".equals(row[0].getText().toString()), 10000));
		byte[] apk = server.apk(1001);
		byte[] part = Files.readAllBytes(new File(task.getLocalPath()).toPath());
		// Paused mid-way, the file holds a true prefix of the APK: the first bytes, in order.
		assertTrue(part.length > 0 && part.length < apk.length);
		assertArrayEquals(Arrays.copyOf(apk, part.length), part);

		row[0].performClick();
		assertTrue(waitUntil(() -> Downloads.started(app, DownloadJobTest.INSTALL) != null, 100000));
		assertArrayEquals(apk, Files.readAllBytes(new File(task.getLocalPath()).toPath()));
	}

	@Test
	public void mobileDataAsksBeforeGoingOn() throws Exception {
		DownloadJobTest.button(main, CHAT).performClick();
		DownloadTask task = AppDownloadManager.findTaskById(CHAT);
		assertTrue(waitUntil(() -> task.getDownloaded() > 0, 10000));

		Downloads.network(app, ConnectivityManager.TYPE_MOBILE);
		// The test sends the connectivity broadcast itself after switching the network to mobile
		// data.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// On mobile data the running download is stopped, state 3, before the app asks.
		assertTrue(waitUntil(() -> task.getState() == 3, 10000));
		Intent asks = shadowOf(main).getNextStartedActivity();
		assertEquals("com.briletec.NetWorkActivity", asks.getComponent().getClassName());
		Activity dialog = launch(asks);
		List<String> texts = new ArrayList<String>();
		visibleTexts(dialog.getWindow().getDecorView(), texts);
		assertTrue(texts.toString(), texts.contains(app.getString(R.string.tips_3g)));

		// Agreeing lets the download go on over mobile data until the full APK is on disk.
		dialog.findViewById(R.id.btn_ok_dialog).performClick();
		assertTrue(waitUntil(() -> Downloads.started(app, DownloadJobTest.INSTALL) != null, 100000));
		assertArrayEquals(server.apk(1001), Files.readAllBytes(new File(task.getLocalPath()).toPath()));
	}

	private Button listButton() {
		ListView list = (ListView) main.findViewById(R.id.manager_download_page01_listview);
		// Null while the manager list is not built yet, so the wait keeps trying.
		return list == null ? null : (Button) list.findViewWithTag("btnDownLoad" + CHAT);
	}

	private static String tagUrl(Button b) {
		// Strips "btnDownLoad" from the tag, leaving the URL that findTaskById takes.
		return String.valueOf(b.getTag()).substring("btnDownLoad".length());
	}

	private static List<View> clickables(Activity activity) {
		List<View> out = new ArrayList<View>();
		clickables(activity.getWindow().getDecorView(), out);
		return out;
	}
}
