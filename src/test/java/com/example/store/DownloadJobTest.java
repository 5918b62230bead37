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
import java.nio.file.Files;
import java.util.ArrayList;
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

		assertTrue(waitUntil(() -> button.getText().toString().endsWith("%"), 30000));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(nm).getNotification(123456);
		assertTrue(shadowOf(shown.contentIntent).getSavedIntent().getBooleanExtra("isDownloadClick", false));

		Intent[] install = new Intent[1];
		assertTrue(waitUntil(() -> (install[0] = Downloads.started(app, INSTALL)) != null, 100000));
		DownloadTask task = AppDownloadManager.findTaskById(CHAT);
		File apk = new File(task.getLocalPath());
		assertEquals(Uri.fromFile(apk), install[0].getData());
		assertArrayEquals(server.apk(1001), Files.readAllBytes(apk.toPath()));
		assertEquals(null, shadowOf(nm).getNotification(123456));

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

		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.mainBottomTabs);
		tabs.getChildAt(4).performClick();
		ListView[] shown = new ListView[1];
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

		list.getOnItemLongClickListener().onItemLongClick(list, row, 1, 1);
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.main_page05_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_dialog).performClick();
		idle(500);
		assertEquals(1, list.getChildCount());
		assertTrue(main.findViewById(R.id.layManagerDownloadPage01Reflesh).isShown());
		assertTrue(AppDownloadManager.tasks.isEmpty());
		assertTrue(DownloadDao.getInstance(app).getDownloadTasks(null).isEmpty());
		assertFalse(apk.exists());
	}

	/** The download button of this APK's row, once the list shows it. */
	static Button button(Activity activity, String url) {
		Button[] found = new Button[1];
		waitUntil(() -> (found[0] = (Button) activity.getWindow().getDecorView().findViewWithTag("btnDownLoad" + url)) != null, 30000);
		return found[0];
	}
}
