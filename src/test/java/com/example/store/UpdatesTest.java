package com.example.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.bean.ArticleBean;
import com.app.service.AppDownloadManager;
import com.app.service.LocalService;
import com.briletec.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import wcl.com.yqshop.R;

/**
 * Updates of installed apps: the manager tab's update and ignored pages, their badges, the
 * background update notice and the prompt for a newer version of the app itself.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatesTest extends Host {

	StoreServer server;
	Application app;

	@Before
	public void setUp() throws Exception {
		server = TestStore.start();
		app = RuntimeEnvironment.getApplication();
		Downloads.newProcess(app);
		// The device is on Wi-Fi, so a download needs no mobile-data prompt.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
						NetworkInfo.State.CONNECTED));
	}

	@After
	public void tearDown() {
		Downloads.stopAll();
		closeAll();
		TestStore.stop(server);
	}

	/** Apps installed at older versions than the catalog's, one at its version and one it lacks. */
	void installApps() throws Exception {
		install("com.example.chat", 300, "3.0.0", "畅聊信使", 1000);
		install("com.example.neighbor", 40, "2.0.0", "邻里圈", 1000);
		install("com.example.mail", 28, "1.8.0", "轻邮箱", 1000);
		install("org.other.notes", 1, "1.0", "便签", 1000);
	}

	/** A person opens the manager tab and there the page at this tab. */
	static Activity openManager(int page) throws Exception {
		Activity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		((ViewGroup) main.findViewById(R.id.mainBottomTabs)).getChildAt(4).performClick();
		idle(300);
		tapManagerTab(main, page);
		return main;
	}

	static void tapManagerTab(Activity main, int page) {
		((ViewGroup) main.findViewById(R.id.manager_tab_linear)).getChildAt(page).performClick();
		idle(300);
	}

	static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		visibleTexts(v, out);
		return out;
	}

	static String badge(Activity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/** The list row that shows this app's name. */
	static View row(ListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(name)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void updatePageListsOlderAppsAndIgnoreMovesThemToTheIgnoredPageAndBack() throws Exception {
		installApps();
		Activity main = openManager(1);
		final ListView updates = (ListView) main.findViewById(R.id.manager_updata_page01_listview);
		final ListView ignored = (ListView) main.findViewById(R.id.manager_updata_page02_listview);
		assertTrue(waitUntil(() -> updates.getCount() == 3, 15000));
		idle(300);
		List<String> shown = texts(updates);
		assertTrue(shown.toString(), shown.contains("畅聊信使") && shown.contains("邻里圈"));
		assertFalse(shown.contains("轻邮箱") || shown.contains("便签"));
		assertTrue(shown.contains("版本：3.0.0 -> 3.1.2"));
		assertTrue(shown.toString(), shown.toString().contains("群聊支持@提醒"));
		assertEquals(" (2) ", badge(main, R.id.txtManagerUpdateCount));
		View headerBadge = main.findViewById(R.id.mainHeader).findViewById(R.id.ivDownloadErea1);
		assertEquals(View.VISIBLE, headerBadge.getVisibility());

		// Ignore one: open its row and tap "ignore this update".
		View chat = row(updates, "畅聊信使");
		int position = updates.getPositionForView(chat);
		updates.performItemClick(chat, position, position);
		chat.findViewById(R.id.txtNoUpdate).performClick();
		// the list hears of the removal at once, not only when the broadcast comes
		assertEquals(updates.getAdapter().getCount(), updates.getCount());
		assertTrue(waitUntil(() -> ignored.getCount() == 2, 5000));
		idle(300);
		assertEquals(2, updates.getCount());
		assertNull(row(updates, "畅聊信使"));
		tapManagerTab(main, 2);
		assertNotNull(row(ignored, "畅聊信使"));
		assertEquals(" (1) ", badge(main, R.id.txtManagerUpdateCount));
		assertEquals(" (1) ", badge(main, R.id.txtManagerIgnoreCount));

		// Un-ignore it: select it on the ignored page, tap "cancel ignore" and confirm.
		View ignoredChat = row(ignored, "畅聊信使");
		ignored.getOnItemLongClickListener().onItemLongClick(ignored, ignoredChat, ignored.getPositionForView(ignoredChat), 0);
		PopupWindow bar = shadowOf(app).getLatestPopupWindow();
		bar.getContentView().findViewById(R.id.main_page05_ignore).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_dialog).performClick();
		assertTrue(waitUntil(() -> updates.getCount() == 3, 5000));
		idle(300);
		assertEquals(1, ignored.getCount());
		assertNotNull(row(updates, "畅聊信使"));
		assertEquals(" (2) ", badge(main, R.id.txtManagerUpdateCount));
		assertEquals("", badge(main, R.id.txtManagerIgnoreCount));

		// Ignored again, it comes back through its own row's button on the ignored page.
		tapManagerTab(main, 1);
		chat = row(updates, "畅聊信使");
		updates.performItemClick(chat, updates.getPositionForView(chat), 0);
		chat.findViewById(R.id.txtNoUpdate).performClick();
		assertTrue(waitUntil(() -> ignored.getCount() == 2, 5000));
		tapManagerTab(main, 2);
		ignoredChat = row(ignored, "畅聊信使");
		ignored.performItemClick(ignoredChat, ignored.getPositionForView(ignoredChat), 0);
		ignoredChat.findViewById(R.id.txtNoUpdate).performClick();
		assertEquals(ignored.getAdapter().getCount(), ignored.getCount());
		assertTrue(waitUntil(() -> updates.getCount() == 3, 5000));
	}

	@Test
	public void anIgnoredUpdateThatGetsInstalledLeavesTheIgnoredPage() throws Exception {
		installApps();
		Activity main = openManager(1);
		final ListView updates = (ListView) main.findViewById(R.id.manager_updata_page01_listview);
		final ListView ignored = (ListView) main.findViewById(R.id.manager_updata_page02_listview);
		assertTrue(waitUntil(() -> updates.getCount() == 3, 15000));
		idle(300);
		for (String name : new String[] { "畅聊信使", "邻里圈" }) {
			View app = row(updates, name);
			int position = updates.getPositionForView(app);
			updates.performItemClick(app, position, position);
			app.findViewById(R.id.txtNoUpdate).performClick();
			idle(300);
		}
		assertTrue(waitUntil(() -> ignored.getCount() == 3, 5000));

		// The system installs the ignored version of one: the ignored page reloads and lists only the other.
		install("com.example.chat", 312, "3.1.2", "畅聊信使", 1000);
		packageBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.chat")).putExtra(Intent.EXTRA_REPLACING, true));
		idle(1000);
		assertEquals(2, ignored.getCount());
		tapManagerTab(main, 2);
		assertNull(row(ignored, "畅聊信使"));
		assertEquals(" (1) ", badge(main, R.id.txtManagerIgnoreCount));
	}

	@Test
	public void updateOneStartsItsDownloadAndUpdateAllTheRest() throws Exception {
		installApps();
		Activity main = openManager(1);
		final ListView updates = (ListView) main.findViewById(R.id.manager_updata_page01_listview);
		assertTrue(waitUntil(() -> updates.getCount() == 3, 15000));
		idle(300);
		View chat = row(updates, "畅聊信使");
		ArticleBean chatApp = (ArticleBean) updates.getItemAtPosition(updates.getPositionForView(chat));
		ArticleBean neighborApp = (ArticleBean) updates.getItemAtPosition(updates.getPositionForView(row(updates, "邻里圈")));

		chat.findViewById(R.id.btnDownLoad).performClick();
		assertNotNull(AppDownloadManager.findTaskById(chatApp.getHint()));
		assertNull(AppDownloadManager.findTaskById(neighborApp.getHint()));

		// Downloaded, the system installer replaces the package and sends its two broadcasts: the app leaves the page.
		assertTrue(waitUntil(() -> Downloads.started(app, DownloadJobTest.INSTALL) != null, 60000));
		install("com.example.chat", 312, "3.1.2", "畅聊信使", 1000);
		for (String action : new String[] { Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REPLACED }) {
			packageBroadcast(new Intent(action, android.net.Uri.parse("package:com.example.chat")).putExtra(Intent.EXTRA_REPLACING, true));
		}
		assertTrue(waitUntil(() -> updates.getCount() == 2, 5000));
		idle(300);
		assertNull(row(updates, "畅聊信使"));
		assertEquals(" (1) ", badge(main, R.id.txtManagerUpdateCount));

		// Update the rest: select the one left (all are then selected), then "update".
		View neighbor = row(updates, "邻里圈");
		updates.getOnItemLongClickListener().onItemLongClick(updates, neighbor, updates.getPositionForView(neighbor), 0);
		View bar = shadowOf(app).getLatestPopupWindow().getContentView();
		assertEquals("取消全选", ((TextView) bar.findViewById(R.id.main_page05_all)).getText().toString());
		bar.findViewById(R.id.main_page05_update).performClick();
		assertNotNull(AppDownloadManager.findTaskById(neighborApp.getHint()));
		assertEquals(ListView.CHOICE_MODE_NONE, updates.getChoiceMode());
	}

	@Test
	public void updateNoticeFollowsTheSettingAndOpensTheUpdatePage() throws Exception {
		installApps();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		app.getSharedPreferences("SETTING", Context.MODE_PRIVATE).edit().putBoolean("ISNOTICEUPDATE", false).commit();
		ServiceController<LocalService> off = Robolectric.buildService(LocalService.class).create();
		idle(3000);
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
		off.destroy();

		app.getSharedPreferences("SETTING", Context.MODE_PRIVATE).edit().putBoolean("ISNOTICEUPDATE", true).commit();
		ServiceController<LocalService> on = Robolectric.buildService(LocalService.class).create();
		assertTrue(waitUntil(() -> !shadowOf(nm).getAllNotifications().isEmpty(), 15000));
		on.destroy();
		Notification notice = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("2款应用有更新啦！", String.valueOf(shadowOf(notice).getContentTitle()));

		// Tapping it opens the main screen at the manager tab's update page.
		Intent opened = shadowOf(notice.contentIntent).getSavedIntent();
		Activity main = launch(opened);
		idle(500);
		assertEquals(4, MainActivity.viewPager.getCurrentItem());
		assertEquals(1, com.briletec.ManagerTabsView.managerPager.getCurrentItem());
		final ListView updates = (ListView) main.findViewById(R.id.manager_updata_page01_listview);
		assertTrue(waitUntil(() -> updates.getCount() == 3, 15000));
	}

	@Test
	public void selfUpdateIsOfferedAndForcedOnlyWhenTheStoreSaysSo() throws Exception {
		// The catalog has a newer version of this app, not marked necessary: the prompt can be put off.
		launch(new Intent(app, MainActivity.class));
		assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 15000));
		Dialog offer = ShadowDialog.getLatestDialog();
		List<String> shown = texts(offer.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("发现新版本") && shown.contains("立即更新") && shown.contains("以后再说"));
		assertTrue(shown.toString(), shown.toString().contains("下载更稳定"));
		offer.findViewById(R.id.btn_cancal_dialog).performClick();
		assertFalse(offer.isShowing());

		// The same version marked necessary, at the next start: no way to put it off.
		closeAll();
		TestStore.stop(server);
		File catalog = new File(app.getCacheDir(), "catalog.txt");
		String text = new String(Files.readAllBytes(new File("stubs/catalog.txt").toPath()), StandardCharsets.UTF_8);
		int self = text.indexOf("kind = self");
		text = text.substring(0, self) + text.substring(self).replaceFirst("necessary = 0", "necessary = 1");
		Files.write(catalog.toPath(), text.getBytes(StandardCharsets.UTF_8));
		server = TestStore.start(catalog);
		ShadowDialog.reset();
		launch(new Intent(app, MainActivity.class));
		assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 15000));
		Dialog forced = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, forced.findViewById(R.id.btn_cancal_dialog).getVisibility());
		assertFalse(shadowOf(forced).isCancelableOnTouchOutside());
		forced.findViewById(R.id.btn_ok_dialog).performClick();
		assertTrue(forced.isShowing());
	}
}
