package com.example.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.app.bean.ArticleBean;
import com.app.bean.TitleBean;
import com.app.service.AppDownloadManager;
import com.briletec.DetailActivity;
import com.briletec.MainActivity;
import com.briletec.SearchActivity;
import com.download.database.DownloadDao;

import java.io.File;
import java.nio.charset.StandardCharsets;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import wcl.com.yqshop.R;

/**
 * The search screen against the store stand-in. Its catalog is stubs/catalog.txt with eleven more
 * games named 象棋残局1..象棋残局11 (fewest downloads last), so "象棋" finds 12 apps: more than one page.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends Host {

	private StoreServer server;

	@Before
	public void setUp() throws Exception {
		// Read as UTF-8 so the Chinese names survive. The path is relative, so the tests must run
		// from the module directory.
		StringBuilder catalog = new StringBuilder(new String(Files.readAllBytes(new File("stubs/catalog.txt").toPath()), StandardCharsets.UTF_8));
		for (int i = 1; i <= 11; i++) {
			// Ids 9001..9011 with downloads 999 down to 989, so 象棋残局1 ranks first among them and
			// 象棋残局11 last.
			catalog.append("\n[app]\nid = ").append(9000 + i).append("\nname = 象棋残局").append(i)
					.append("\npackage = com.example.qiju").append(i)
					.append("\nkind = game\ncategory = 103\nsub = 1031\nversioncode = 1\nversionname = 1.0\nsize = 1000\ndownloads = ").append(1000 - i)
					.append("\ndate = 2024-01-01\nminsdk = 9\ndeveloper = 棋友网络\nlanguage = 中文\nofficial = 0\nsummary = 残局\n"
							+ "description = 残局\nchanges = 无\npermissions = 无\nscreenshots = 1\n");
		}
		// Rewritten on every setUp, so each test starts from the same catalog.
		File file = new File("target/search-catalog.txt");
		Files.write(file.toPath(), catalog.toString().getBytes(StandardCharsets.UTF_8));
		server = TestStore.start(file);
		// the app's database object outlives a test's application: start each test with no history
		DownloadDao.getInstance(RuntimeEnvironment.getApplication()).clearRecordInfos();
	}

	@After
	public void tearDown() {
		TestStore.stop(server);
	}

	/** From the main header: type, see suggestions, search, scroll for more, open a result, download it. */
	@Test
	public void searchPagesResultsAndOpensADetailThatDownloads() throws Exception {
		Activity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		main.findViewById(R.id.ivSearch).performClick();
		// The click only records the intent; launching it is what brings up the search screen.
		SearchActivity search = (SearchActivity) launch(shadowOf(main).getNextStartedActivity());
		idle(500);
		List<String> names = new ArrayList<String>();
		for (StoreServer.App a : server.apps) {
			names.add(a.name);
		}
		List<String> hot = texts(search.findViewById(R.id.laySearchHot));
		assertFalse(hot.isEmpty());
		// Every hot word has to be the name of a catalog app.
		assertTrue(hot.toString(), names.containsAll(hot));

		EditText input = (EditText) search.findViewById(R.id.edtSearch);
		// Typed one character at a time with a pause between, as a keyboard would; the suggestions
		// are read after the last one.
		input.append("象");
		idle(500);
		input.append("棋");
		idle(1000);
		ListView suggest = (ListView) search.findViewById(R.id.lstSuggestRst);
		assertTrue(suggest.isShown());
		// Twelve apps match, but only ten are suggested.
		assertEquals(10, suggest.getCount());
		assertEquals("象棋残局1", texts(suggest).get(0));

		search.findViewById(R.id.ivSearch).performClick();
		idle(1000);
		ListView results = (ListView) search.findViewById(R.id.search_listview);
		assertFalse(suggest.isShown());
		// The first page holds 10 of the 12 matches: 中国象棋 first, then the puzzles by falling
		// downloads.
		assertEquals(Arrays.asList("中国象棋", "象棋残局1", "象棋残局2", "象棋残局3", "象棋残局4", "象棋残局5", "象棋残局6", "象棋残局7", "象棋残局8", "象棋残局9"), names(results));
		assertTrue(texts(results).contains("中国象棋"));

		// Selecting the last row brings in the next page. The second time there is nothing left,
		// so the count must stay at 12.
		results.setSelection(results.getCount() - 1);
		idle(1000);
		assertEquals(Arrays.asList("象棋残局10", "象棋残局11"), names(results).subList(10, 12));
		results.setSelection(results.getCount() - 1);
		idle(1000);
		assertEquals(12, names(results).size());

		results.setSelection(0);
		idle(200);
		// ListView positions include header rows, unlike names(), so position 1 here need not be
		// names' index 1.
		results.performItemClick(results.getChildAt(1), 1, results.getItemIdAtPosition(1));
		Intent detail = shadowOf(search).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2007", detail.getStringExtra("id"));
		Activity shown = launch(detail);
		idle(1000);
		shown.findViewById(R.id.new_detail_item_btnDownLoad).performClick();
		// the device is on mobile data: the app asks first, the person goes on
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok_dialog).performClick();
		// The task is looked up by package name right after the confirm, with no wait.
		assertNotNull(AppDownloadManager.findTaskByPackage("com.example.xiangqi"));
	}

	/** A keyword is recorded once with its count, is there when the screen opens again, and clears after the confirm. */
	@Test
	public void historyIsKeptOncePerKeywordAndClears() throws Exception {
		SearchActivity first = open();
		// Empty because setUp cleared the history.
		assertTrue(texts(first.findViewById(R.id.laySearchRecode)).isEmpty());
		search(first, "五子棋");
		first.finish();
		SearchActivity again = open();
		LinearLayout history = (LinearLayout) again.findViewById(R.id.laySearchRecode);
		assertEquals(Arrays.asList("五子棋"), texts(history));
		((LinearLayout) history.getChildAt(0)).getChildAt(0).performClick();
		// Tapping the history entry searches for it again.
		idle(1000);
		assertEquals(Arrays.asList("五子棋"), names((ListView) again.findViewById(R.id.search_listview)));
		List<TitleBean> records = DownloadDao.getInstance(again).getRecordInfos();
		assertEquals(1, records.size());
		// Two searches for one keyword keep a single record whose count is 2.
		assertEquals(2, records.get(0).getPosition());

		again.findViewById(R.id.ivCleanRecord).performClick();
		// The clear happens only after the dialog's confirm.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok_dialog).performClick();
		assertTrue(DownloadDao.getInstance(again).getRecordInfos().isEmpty());
		assertTrue(texts(history).isEmpty());
		// The clear button hides once the history is empty.
		assertFalse(again.findViewById(R.id.ivCleanRecord).isShown());
	}

	/** Searching with nothing typed is refused with a toast and asks the store nothing. */
	@Test
	public void emptyKeywordIsRefused() throws Exception {
		SearchActivity search = open();
		search.findViewById(R.id.ivSearch).performClick();
		idle(500);
		assertEquals(search.getString(R.string.search_null), ShadowToast.getTextOfLatestToast());
		for (String request : server.requests) {
			// Every request the server saw is checked, not just the latest.
			assertFalse(request, request.contains("search.go"));
		}
	}

	/** A keyword that matches nothing shows "no results". */
	@Test
	public void keywordMatchingNothingShowsNoResults() throws Exception {
		SearchActivity search = open();
		search(search, "不存在");
		assertEquals(Arrays.asList(search.getString(R.string.no_search_data)), texts(search.findViewById(R.id.Search_dialog_Reflesh)));
	}

	/** With the store unreachable a search shows the network error. */
	@Test
	public void unreachableStoreShowsNetworkError() throws Exception {
		SearchActivity search = open();
		// Stopped after the screen opened, so only the search itself finds the store unreachable.
		server.stop();
		search(search, "棋");
		assertEquals(Arrays.asList(search.getString(R.string.no_search_network)), texts(search.findViewById(R.id.Search_dialog_Reflesh)));
	}

	private SearchActivity open() throws Exception {
		SearchActivity search = (SearchActivity) launch(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
		idle(500);
		return search;
	}

	private static void search(Activity search, String keyword) {
		((EditText) search.findViewById(R.id.edtSearch)).setText(keyword);
		idle(500);
		search.findViewById(R.id.ivSearch).performClick();
		idle(1000);
	}

	private static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		visibleTexts(v, out);
		return out;
	}

	private static List<String> names(ListView list) {
		List<String> out = new ArrayList<String>();
		// Header and footer rows are skipped so only result items are read; getCode yields the
		// name the tests compare against.
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			out.add(((ArticleBean) list.getItemAtPosition(i)).getCode());
		}
		return out;
	}
}
