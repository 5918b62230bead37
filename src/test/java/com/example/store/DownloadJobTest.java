package com.example.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.app.service.AppDownloadManager;
import com.app.service.DownloadTask;
import com.briletec.MainActivity;
import com.download.database.DownloadDao;

import java.io.File;
import java.io.IOException;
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
import org.robolectric.shadows.ShadowDialog;

import wcl.com.yqshop.R;

/** A person downloads an app from the home list; the system installs it; the button opens it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest extends Host {

	static final String CHAT = StoreServer.BASE + "apk/com.example.chat_312.apk";
	static final String INSTALL = "android.intent.action.INSTALL_PACKAGE";

	private StoreServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = TestStore.start();
		app = RuntimeEnvironment.getApplication();
		Downloads.newProcess(app);
		Downloads.network(app, ConnectivityManager.TYPE_WIFI);
	}

	@After
	public void tearDown() {
		Downloads.stopAll();
		TestStore.stop(server);
	}

	@Test
	public void downloadInstallOpen() throws Exception {
		server.apkChunk = 2048;
		Activity main = launch(new Intent(app, MainActivity.class));
		Button button = button(main, CHAT);
		assertEquals("下载", button.getText().toString());
		button.performClick();

		// The button text ends in a percentage only while the download runs.
		assertTrue(waitUntil(() -> button.getText().toString().endsWith("%"), 30000));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Its tap intent carries isDownloadClick, which the main screen uses to open the download
		// list, as DownloadRulesTest does.
		Notification shown = shadowOf(nm).getNotification(123456);
		assertTrue(shadowOf(shown.contentIntent).getSavedIntent().getBooleanExtra("isDownloadClick", false));

		// One-slot array so the lambda can hand back the intent it found.
		Intent[] install = new Intent[1];
		// The long timeout covers the whole APK arriving before the installer is asked for.
		assertTrue(waitUntil(() -> (install[0] = Downloads.started(app, INSTALL)) != null, 100000));
		DownloadTask task = AppDownloadManager.findTaskById(CHAT);
		File apk = new File(task.getLocalPath());
		assertEquals(Uri.fromFile(apk), install[0].getData());
		// The file must hold exactly the bytes server.apk(1001) gives, nothing more and nothing
		// less.
		assertArrayEquals(server.apk(1001), Files.readAllBytes(apk.toPath()));
		// Once the install starts, the progress notification is gone.
		assertEquals(null, shadowOf(nm).getNotification(123456));

		// The button switches to "打开" and the APK file is deleted only after the package-added
		// broadcast.
		Downloads.installed(app, "com.example.chat", 312);
		assertTrue(waitUntil(() -> "打开".equals(button.getText().toString()), 10000));
		assertFalse(apk.exists());
	}

	@Test
	public void downloadListDeletesRecord() throws Exception {
		Activity main = launch(new Intent(app, MainActivity.class));
		button(main, CHAT).performClick();
		assertTrue(waitUntil(() -> Downloads.started(app, INSTALL) != null, 60000));
		File apk = new File(AppDownloadManager.findTaskById(CHAT).getLocalPath());

		// The bottom tab at index 4 holds the download manager list.
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.mainBottomTabs);
		tabs.getChildAt(4).performClick();
		ListView[] shown = new ListView[1];
		// With one task the list has two children and the task's row is the second; after the
		// delete one child stays.
		assertTrue(waitUntil(() -> (shown[0] = (ListView) main.findViewById(R.id.manager_download_page01_listview)) != null
				&& shown[0].isShown() && shown[0].getChildCount() == 2, 10000));
		ListView list = shown[0];
		View row = list.getChildAt(1);
		List<String> texts = new ArrayList<String>();
		visibleTexts(row, texts);
		assertTrue(texts.toString(), texts.contains("畅聊信使") && texts.contains("安装"));
		// A tap beside the row's button does what the button does: install.
		row.findViewById(R.id.rytBtnDownLoad).performClick();
		assertTrue(waitUntil(() -> Downloads.started(app, INSTALL) != null, 10000));

		// A long press opens the popup with the delete item, and its confirm dialog must be
		// accepted before anything is removed.
		list.getOnItemLongClickListener().onItemLongClick(list, row, 1, 1);
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.main_page05_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_dialog).performClick();
		idle(500);
		assertEquals(1, list.getChildCount());
		assertTrue(main.findViewById(R.id.layManagerDownloadPage01Reflesh).isShown());
		// The delete takes away the task in memory, its database row and the APK file.
		assertTrue(AppDownloadManager.tasks.isEmpty());
		assertTrue(DownloadDao.getInstance(app).getDownloadTasks(null).isEmpty());
		assertFalse(apk.exists());
	}

	@Test
	public void blocksLandAtTheirOwnPlaces() throws Exception {
		server.apkChunk = 1024;
		byte[] apk = server.apk(1001);
		// A task in three blocks whose first block an earlier start got whole: the other two run side by side.
		DownloadTask task = threeBlocks(CHAT, apk.length);
		// For example, a 30000-byte APK gives a first block of 10000 bytes, written here and
		// recorded as done for block 0.
		int first = apk.length / 3;
		Files.write(new File(task.getLocalPath()).toPath(), Arrays.copyOf(apk, first));
		// Block 0 is marked complete, so the task only has to fetch the two blocks after it.
		DownloadDao.getInstance(app).updateCompleteSize(0, first, CHAT);
		task.prepareDownload();
		task.startDownload();
		assertTrue(waitUntil(() -> Arrays.equals(apk, bytes(task)), 60000));
		// The count includes the block already on disk, not just what this run fetched.
		assertEquals(apk.length, task.getDownloaded());

		// The store sends a picture whole whatever Range asks: each block keeps its own bytes.
		byte[] png = StoreServer.png("icon_1001");
		DownloadTask whole = threeBlocks(StoreServer.BASE + "images/icon_1001.png", png.length);
		// No second prepareDownload: threeBlocks has already made one.
		whole.startDownload();
		assertTrue(waitUntil(() -> Arrays.equals(png, bytes(whole)), 20000));
	}

	private DownloadTask threeBlocks(String url, int size) {
		// The file is named after the size, so the APK task and the picture task write different
		// files unless their sizes match.
		DownloadTask task = new DownloadTask(url, new File(app.getFilesDir(), size + ".apk").getPath(), "畅聊信使",
				"com.example.chat", "畅聊信使", 3, app, size, 1001, System.currentTimeMillis(), 312, "7", "3.1.2", 0, null, null, 0);
		task.prepareDownload();
		return task;
	}

	private static byte[] bytes(DownloadTask task) {
		try {
			return Files.readAllBytes(new File(task.getLocalPath()).toPath());
		} catch (IOException e) {
			// A null never equals the expected bytes, so a missing file just keeps the wait going.
			return null;
		}
	}

	/** The download button of this APK's row, once the list shows it. */
	static Button button(Activity activity, String url) {
		Button[] found = new Button[1];
		// The tag is "btnDownLoad" plus the APK URL; the wait covers the list still loading, and
		// null comes back if the button never shows.
		waitUntil(() -> (found[0] = (Button) activity.getWindow().getDecorView().findViewWithTag("btnDownLoad" + url)) != null, 30000);
		return found[0];
	}
}
