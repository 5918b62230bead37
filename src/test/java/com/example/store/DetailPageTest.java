package com.example.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.common.CommonUtils;
import com.briletec.DetailActivity;
import com.briletec.DetailImageGui;
import com.briletec.MainActivity;
import com.briletec.PermissionActivity;
import com.briletec.WebViewActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wcl.com.yqshop.R;

/** An app's detail page and what opens from it; the web page screen. */
@RunWith(RobolectricTestRunner.class)
public class DetailPageTest extends Host {

	private StoreServer server;

	@Before
	public void setUp() throws Exception {
		server = TestStore.start();
	}

	@After
	public void tearDown() {
		TestStore.stop(server);
	}

	/** Opens the detail of an app as a tap on it does (extra "id"), once the store has answered. */
	private static Activity openDetail(int id) throws Exception {
		// The id travels as a string extra, the same form the list taps send.
		Activity detail = launch(new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("id", "" + id));
		idle(3000);
		return detail;
	}

	private static List<String> texts(Activity activity) {
		List<String> shown = new ArrayList<String>();
		visibleTexts(activity.getWindow().getDecorView(), shown);
		return shown;
	}

	/** The page shows the catalog's app; its screenshots, permissions and related apps open their screens. */
	@Test
	public void detailShowsTheAppAndOpensWhatItOffers() throws Exception {
		StoreServer.App app = server.app(1001);
		final Activity detail = openDetail(app.id);
		List<String> shown = texts(detail);
		// formatFileSize is the app's own formatter, so the size is compared in the form the page
		// shows.
		for (String field : new String[] {app.name, app.developer, app.language, app.versionname, app.date,
				CommonUtils.formatFileSize(app.size), app.summary, detail.getString(R.string.detail_official)}) {
			assertTrue(field + " in " + shown, shown.contains(field));
		}
		assertTrue(shown.toString().contains("畅聊信使是一款免费的即时通讯工具。"));
		assertTrue(shown.toString().contains("1. 群聊支持@提醒\n2. 修复部分机型通知不响的问题"));
		// The icon is fetched from the test store, so its path appears among the server's
		// requests.
		assertTrue(server.requests.toString().contains("images/icon_1001.png"));

		// screenshots: tapping the second opens the full-screen pager on it; a tap closes it
		final ViewGroup shots = (ViewGroup) detail.findViewById(R.id.new_detail_item_lytImageContent);
		// One image view per screenshot.
		assertEquals(app.screenshots, shots.getChildCount());
		Intent pictures = opens(() -> shots.getChildAt(1).performClick());
		assertEquals(DetailImageGui.class.getName(), pictures.getComponent().getClassName());
		Activity gui = launch(pictures);
		ViewPager pager = find(gui.getWindow().getDecorView(), ViewPager.class);
		assertEquals(app.screenshots, pager.getAdapter().getCount());
		// The second screenshot was tapped, so the pager opens at index 1.
		assertEquals(1, pager.getCurrentItem());
		Thread.sleep(1200);
		find(pager.getChildAt(0), com.view.control.MyImageView.class).performClick();
		assertTrue(gui.isFinishing());

		// permissions: one row a permission, the parts of its description one a line; confirm returns
		Intent permissions = opens(() -> detail.findViewById(R.id.new_detail_item_appPermission).performClick());
		assertEquals(PermissionActivity.class.getName(), permissions.getComponent().getClassName());
		Activity list = launch(permissions);
		idle(300);
		ListView permissionList = (ListView) list.findViewById(R.id.permission_list);
		assertEquals(4, permissionList.getAdapter().getCount());
		// a row bound again as it scrolls back keeps its height
		View row = permissionList.getChildAt(0);
		int height = row.findViewById(R.id.detail_pop_tx02).getLayoutParams().height;
		// Binds row 0 again into its own view, as happens when it scrolls back.
		permissionList.getAdapter().getView(0, row, permissionList);
		assertEquals(height, row.findViewById(R.id.detail_pop_tx02).getLayoutParams().height);
		List<String> rows = texts(list);
		assertTrue(rows.toString(), rows.containsAll(Arrays.asList("访问网络", "允许应用打开网络连接\n可能产生流量费用",
				"读取联系人", "允许应用读取手机中保存的联系人\n可能泄露个人信息")));
		list.findViewById(R.id.permission_confirm).performClick();
		assertTrue(list.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());

		// related apps: the catalog's others of its category, by downloads; one opens its own detail
		final GridView related = (GridView) detail.findViewById(R.id.new_detail_item_listview_item_gridview);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < related.getChildCount(); i++) {
			names.add(((TextView) related.getChildAt(i).findViewById(R.id.ItemText)).getText().toString());
		}
		// The related apps are the same category's other apps, most downloads first, with the app
		// itself left out.
		assertEquals(Arrays.asList("轻邮箱", "邻里圈", "小语对讲"), names);
		Intent other = opens(() -> related.getChildAt(0).performClick());
		Activity otherDetail = launch(other);
		idle(3000);
		assertTrue(texts(otherDetail).contains("轻邮箱"));
	}

	/** A long description shows "more" and opens and closes; a short one has no "more". */
	@Test
	public void showMoreOpensAndClosesTheDescription() throws Exception {
		Activity detail = openDetail(1001);
		TextView summary = (TextView) detail.findViewById(R.id.new_detail_item_tvSummaryText);
		TextView more = (TextView) detail.findViewById(R.id.new_detail_item_know);
		assertTrue(more.isShown());
		// The description is collapsed at five lines. Opened, it is unlimited (Integer.MAX_VALUE).
		assertEquals(5, summary.getMaxLines());
		more.performClick();
		assertEquals(Integer.MAX_VALUE, summary.getMaxLines());
		assertEquals(detail.getString(R.string.knowmore), more.getText().toString());
		more.performClick();
		assertEquals(5, summary.getMaxLines());
		assertEquals(detail.getString(R.string.showmore), more.getText().toString());

		// App 1003's description fits in the collapsed lines, so it has no "more".
		Activity shortDetail = openDetail(1003);
		assertFalse(shortDetail.findViewById(R.id.new_detail_item_know).isShown());
	}

	/** An id the store doesn't know shows the no-network view, with its retry. */
	@Test
	public void unknownAppShowsTheErrorView() throws Exception {
		// The test store has no app with id 1.
		Activity detail = openDetail(1);
		assertTrue(detail.findViewById(R.id.new_detail_layDetailReflesh).isShown());
		assertTrue(texts(detail).containsAll(Arrays.asList(detail.getString(R.string.no_network), detail.getString(R.string.detail_reload))));
		// A height of 0 means the content scroll shows nothing while the error view is up.
		assertEquals(0, detail.findViewById(R.id.new_detail_item_Scroll).getHeight());
	}

	/**
	 * A web page opens with its title, as the home banner's web ad opens it; after a link in it the back key goes
	 * back in the page; its back button leads to the main screen.
	 */
	@Test
	public void webPageShowsItsUrlAndTitle() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
		intent.putExtra("url", "http://store.example/web/notice.html");
		intent.putExtra("title", "商店公告");
		final Activity web = launch(intent);
		assertTrue(texts(web).contains("商店公告"));
		WebView page = find(web.getWindow().getDecorView(), WebView.class);
		assertEquals("http://store.example/web/notice.html", shadowOf(page).getLastLoadedUrl());
		// Two history entries let the page go back, so the back key goes back in the page instead
		// of closing the screen.
		shadowOf(page).pushEntryToHistory("http://store.example/web/notice.html");
		shadowOf(page).pushEntryToHistory("http://store.example/web/more.html");
		// Both the down and the up event are sent, so the back key is seen whichever one the
		// screen acts on.
		assertNull(opens(() -> {
			web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}));
		assertEquals(1, shadowOf(page).getGoBackInvocations());
		assertFalse(web.isFinishing());
		// The header's back button starts the main screen and finishes this one, unlike the back
		// key.
		Intent back = opens(() -> web.findViewById(R.id.second_header_ivItem).performClick());
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(web.isFinishing());
	}
}
