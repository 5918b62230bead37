package com.example.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.Button;

import com.app.service.AppDownloadManager;
import com.app.service.DownloadTask;
import com.briletec.MainActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wcl.com.yqshop.R;

/** The checks between a finished download and the installer: the file's code, the installed version. */
@RunWith(RobolectricTestRunner.class)
public class InstallCheckTest extends Host {

	static final String CHAT = DownloadJobTest.CHAT;
	static final String INSTALL = DownloadJobTest.INSTALL;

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
	public void corruptedFileIsDownloadedAgain() throws Exception {
		app.getSharedPreferences("SETTING", 0).edit().putBoolean("ISAUTOINSTALL", false).commit();
		Activity main = launch(new Intent(app, MainActivity.class));
		Button button = DownloadJobTest.button(main, CHAT);
		button.performClick();
		// The task must reach state 5 before its local path is read.
		assertTrue(waitUntil(() -> AppDownloadManager.findTaskById(CHAT).getState() == 5, 60000));
		File first = new File(AppDownloadManager.findTaskById(CHAT).getLocalPath());
		// ~b differs from the server's first byte in every one of the low eight bits that are
		// written. The file is surely altered, and its length is unchanged.
		try (RandomAccessFile f = new RandomAccessFile(first, "rw")) {
			f.write(~server.apk(1001)[0]);
		}

		button.performClick();
		// A second .apk request shows that the altered file was fetched anew rather than reused.
		assertTrue(waitUntil(() -> apkRequests() == 2 && AppDownloadManager.findTaskById(CHAT).getState() == 5, 60000));
		assertNull(Downloads.started(app, INSTALL));
		DownloadTask again = AppDownloadManager.findTaskById(CHAT);
		assertNotEquals(first.getPath(), again.getLocalPath());
		assertFalse(first.exists());
		assertArrayEquals(server.apk(1001), Files.readAllBytes(new File(again.getLocalPath()).toPath()));
	}

	@Test
	public void newerVersionInstalledMeanwhileOffersUninstall() throws Exception {
		server.apkChunk = 2048;
		Activity main = launch(new Intent(app, MainActivity.class));
		DownloadJobTest.button(main, CHAT).performClick();
		assertTrue(waitUntil(() -> AppDownloadManager.findTaskById(CHAT).getDownloaded() > 0, 10000));
		// The package is installed only once bytes have arrived, so it appears while the download
		// runs.
		Downloads.installed(app, "com.example.chat", 400);

		Intent[] offer = new Intent[1];
		// One-element arrays let the lambda hand out the intent. Other started activities are
		// consumed and dropped, for up to 100 s of looper time.
		assertTrue(waitUntil(() -> (offer[0] = shadowOf(app).getNextStartedActivity()) != null
				&& offer[0].getComponent() != null && offer[0].getComponent().getClassName().endsWith("InstallWorkActivity"), 100000));
		Activity dialog = launch(offer[0]);
		List<String> texts = new ArrayList<String>();
		visibleTexts(dialog.getWindow().getDecorView(), texts);
		assertTrue(texts.toString(), texts.contains(app.getString(R.string.uninstall_old_version)));
		dialog.findViewById(R.id.btn_ok_dialog).performClick();
		Intent uninstall = Downloads.started(app, Intent.ACTION_DELETE);
		assertEquals(Uri.parse("package:com.example.chat"), uninstall.getData());

		// Once the old package is gone, the same downloaded file must go to the installer.
		Downloads.removed(app, "com.example.chat");
		Intent[] install = new Intent[1];
		assertTrue(waitUntil(() -> (install[0] = Downloads.started(app, INSTALL)) != null, 10000));
		assertEquals(Uri.fromFile(new File(AppDownloadManager.findTaskById(CHAT).getLocalPath())), install[0].getData());
	}

	/**
	 * Counts .apk requests for any package, over a copy of the log.
	 */
	private int apkRequests() {
		int n = 0;
		for (String r : new ArrayList<String>(server.requests)) {
			if (r.endsWith(".apk")) {
				n++;
			}
		}
		return n;
	}
}
