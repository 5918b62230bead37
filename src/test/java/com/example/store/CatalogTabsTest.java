package com.example.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.briletec.DetailActivity;
import com.briletec.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wcl.com.yqshop.R;

/** The main screen's software and games tabs, and a category's screen, against the store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTabsTest extends Host {

	/**
	 * Most downloads first. Ties keep catalog order, because List.sort is stable.
	 */
	static final Comparator<StoreServer.App> HOT = (a, b) -> Long.compare(b.downloads, a.downloads);
	/**
	 * Newest date first, and on the same date the higher id first. Dates compare as text, so only
	 * one fixed-width, year-first form orders them right.
	 */
	static final Comparator<StoreServer.App> LAST = (a, b) -> a.date.equals(b.date) ? b.id - a.id : b.date.compareTo(a.date);

	private StoreServer server;
	private Activity main;

	@Before
	public void setUp() throws Exception {
		server = TestStore.start();
		main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		idle(1000);
		// Emptying the queue keeps assertDetail and openCategory from picking up a start made
		// while the home page loaded.
		while (shadowOf(main).getNextStartedActivity() != null) {
			// the home page's own screens (the first run's must-have apps) are not these tests' part
		}
	}

	@After
	public void tearDown() {
		TestStore.stop(server);
	}

	@Test
	public void softwareTabListsTheCatalogsSoftwareAndACategoryItsApps() throws Exception {
		tap(((ViewGroup) main.findViewById(R.id.mainBottomTabs)).getChildAt(1));
		// A null order keeps the catalog's own order for the recommended list.
		assertEquals(names(kind("soft"), null), scrollThrough(list(main, R.id.Soft_page02_listView), R.id.tvTitleItem));
		tap(main.findViewById(R.id.txtSoftTitle2));
		assertEquals(names(kind("soft"), HOT), scrollThrough(list(main, R.id.Soft_page03_listView), R.id.tvTitleItem));
		tap(main.findViewById(R.id.txtSoftTitle3));
		ListView newest = list(main, R.id.Soft_page04_listView);
		assertEquals(names(kind("soft"), LAST), scrollThrough(newest, R.id.tvTitleItem));
		// the spacer above the first row opens nothing
		assertNull(opens(() -> tapRow(newest, 0)));
		// Row 0 is the spacer, so row 2 is the second app, index 1 of the sorted list.
		tapRow(newest, 2);
		assertDetail(main, sorted(kind("soft"), LAST).get(1));
		// back from the detail: a category tap opens its screen as the first tap did
		returnTo(main);

		tap(main.findViewById(R.id.txtSoftTitle4));
		ListView categories = list(main, R.id.Soft_page01_listView);
		assertEquals(Arrays.asList("通讯社交", "系统工具", "摄影图形", "阅读学习", "便捷生活"),
				scrollThrough(categories, R.id.Soft_page01_listView_tx));
		// List position 2 holds the second category title, because the list's first row sits above
		// the titles.
		Activity category = openCategory(categories, 2);
		assertEquals("系统工具", ((TextView) category.findViewById(R.id.second_header_tvTitle)).getText().toString());
		assertEquals(Arrays.asList("全部", "清理加速", "文件管理", "输入法"), tabTitles(category));
		// The category's first tab lists its programs and games together, by downloads.
		assertEquals(names(category(2), HOT), scrollThrough(shownList(category), R.id.tvTitleItem));
		tapRow(shownList(category), 1);
		assertDetail(category, sorted(category(2), HOT).get(0));
	}

	@Test
	public void gamesTabListsTheCatalogsGamesAndACategoryItsGames() throws Exception {
		tap(((ViewGroup) main.findViewById(R.id.mainBottomTabs)).getChildAt(2));
		ListView recommended = list(main, R.id.Game_page02_listView);
		// The games sub-tab bar is in an ancestor of the list, not inside it, so the search climbs
		// up from the list.
		ViewGroup tabs = (ViewGroup) ancestorWith(recommended, R.id.sub_tab_linear).findViewById(R.id.sub_tab_linear);
		assertEquals(names(kind("game"), null), scrollThrough(recommended, R.id.tvTitleItem));
		tap(tabs.getChildAt(1));
		ListView hot = list(main, R.id.Game_page03_listView);
		assertEquals(names(kind("game"), HOT), scrollThrough(hot, R.id.tvTitleItem));
		assertNull(opens(() -> tapRow(hot, 0)));
		// Past the spacer, row 3 is the third hot game, index 2.
		tapRow(hot, 3);
		assertDetail(main, sorted(kind("game"), HOT).get(2));
		returnTo(main);
		tap(tabs.getChildAt(2));
		assertEquals(names(kind("game"), LAST), scrollThrough(list(main, R.id.Game_page04_listView), R.id.tvTitleItem));

		tap(tabs.getChildAt(3));
		ListView categories = list(main, R.id.Game_page01_listView);
		assertEquals(Arrays.asList("休闲时间", "动作冒险", "扑克棋牌", "角色扮演", "飞行射击"),
				scrollThrough(categories, R.id.Soft_page01_listView_tx));
		Activity category = openCategory(categories, 3);
		assertEquals("扑克棋牌", ((TextView) category.findViewById(R.id.second_header_tvTitle)).getText().toString());
		assertEquals(Arrays.asList("全部", "棋类", "牌类"), tabTitles(category));
		assertEquals(names(category(103), HOT), scrollThrough(shownList(category), R.id.tvTitleItem));
	}

	@Test
	public void anEmptyPageStopsLoading() throws Exception {
		tap(((ViewGroup) main.findViewById(R.id.mainBottomTabs)).getChildAt(1));
		tap(main.findViewById(R.id.txtSoftTitle2));
		ListView hot = list(main, R.id.Soft_page03_listView);
		scrollThrough(hot, R.id.tvTitleItem);
		idle(1000);
		// full pages, then the empty one that ends the list, and none after it
		int empty = (names(kind("soft"), null).size() + StoreServer.PAGE_SIZE - 1) / StoreServer.PAGE_SIZE;
		List<String> pages = new ArrayList<String>();
		for (int page = 0; page <= empty; page++) {
			pages.add("" + page);
		}
		assertEquals(pages, pagesRequested("online/getRank.go", "type=soft&rankingType=hot"));
		// The list's last child is its loading footer. It must be gone once the empty page has
		// ended the list.
		assertEquals(View.GONE, hot.getChildAt(hot.getChildCount() - 1).getVisibility());
	}

	@Test
	public void withoutNetworkAListShowsTheRetryPanelWhichLoadsItAgain() throws Exception {
		// With the server stopped, every list request fails as it would with no network. A fresh
		// server is started before the retry tap.
		server.stop();
		tap(((ViewGroup) main.findViewById(R.id.mainBottomTabs)).getChildAt(1));
		View retry = main.findViewById(R.id.laySoftPage02Reflesh);
		assertTrue(retry.isShown());
		assertEquals(main.getString(R.string.no_network), ((TextView) retry.findViewById(R.id.tvRefresh)).getText().toString());
		server = TestStore.start();
		tap(retry);
		assertFalse(retry.isShown());
		assertEquals(names(kind("soft"), null), scrollThrough(list(main, R.id.Soft_page02_listView), R.id.tvTitleItem));
	}

	@Test
	public void aSubtypeOpensItsTabAndEachTabListsOnlyItsSubtype() throws Exception {
		tap(((ViewGroup) main.findViewById(R.id.mainBottomTabs)).getChildAt(1));
		tap(main.findViewById(R.id.txtSoftTitle4));
		ListView categories = list(main, R.id.Soft_page01_listView);
		// getChildAt takes a visible-child index, so list position 1 is offset by the first
		// visible position. Cell 2 of that row's grid opens the category on that subtype's tab.
		tapRow((AbsListView) categories.getChildAt(1 - categories.getFirstVisiblePosition())
				.findViewById(R.id.Soft_page01_listView_gridView), 2);
		Activity category = launch(shadowOf(main).getNextStartedActivity());
		idle(1000);
		assertEquals(names(sub(13), HOT), scrollThrough(shownList(category), R.id.tvTitleItem));
		((ViewPager) category.findViewById(R.id.classification_pager)).setCurrentItem(1, false);
		idle(1000);
		assertEquals(names(sub(11), HOT), scrollThrough(shownList(category), R.id.tvTitleItem));
	}

	/** A subtype grid's cell that a placeholder hid, reused for a real subtype, shows it (programs and games). */
	@Test
	public void aPlaceholderCellReusedForASubtypeShowsIt() throws Exception {
		tap(((ViewGroup) main.findViewById(R.id.mainBottomTabs)).getChildAt(1));
		tap(main.findViewById(R.id.txtSoftTitle4));
		assertReusedPlaceholderShows(list(main, R.id.Soft_page01_listView));
		tap(((ViewGroup) main.findViewById(R.id.mainBottomTabs)).getChildAt(2));
		tap(((ViewGroup) ancestorWith(list(main, R.id.Game_page02_listView), R.id.sub_tab_linear).findViewById(R.id.sub_tab_linear)).getChildAt(3));
		assertReusedPlaceholderShows(list(main, R.id.Game_page01_listView));
	}

	/**
	 * Row 1's grid ends with a placeholder cell whose label is hidden. Binding position 0 into
	 * that view, as a recycled convertView would, must show and enable the label again.
	 */
	static void assertReusedPlaceholderShows(ListView categories) {
		AbsListView grid = (AbsListView) categories.getChildAt(1 - categories.getFirstVisiblePosition())
				.findViewById(R.id.Soft_page01_listView_gridView);
		View placeholder = grid.getChildAt(grid.getChildCount() - 1);
		View label = placeholder.findViewById(R.id.Soft_page01_listView_gridView_tx);
		assertEquals(View.GONE, label.getVisibility());
		grid.getAdapter().getView(0, placeholder, grid);
		assertEquals(View.VISIBLE, label.getVisibility());
		assertTrue(label.isEnabled());
	}

	/** Taps a view as a person does and lets the app work. */
	static void tap(View v) {
		v.performClick();
		idle(2000);
	}

	static ListView list(Activity activity, int id) {
		return (ListView) activity.findViewById(id);
	}

	static View ancestorWith(View v, int id) {
		// If no ancestor holds the id, this ends in an exception rather than returning null.
		while (v.findViewById(id) == null) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** Taps the category row at this list position (its title) and opens the screen it starts. */
	Activity openCategory(ListView categories, int position) throws Exception {
		// Scrolls the row into view first, so getChildAt has a laid-out child for it.
		categories.setSelection(position);
		idle(100);
		tap(categories.getChildAt(position - categories.getFirstVisiblePosition()).findViewById(R.id.Soft_page01_listView_Liner01));
		Activity category = launch(shadowOf(main).getNextStartedActivity());
		idle(1000);
		return category;
	}

	/** The catalog's apps that match, in this order (null: the catalog's). */
	List<StoreServer.App> sorted(Predicate<StoreServer.App> which, Comparator<StoreServer.App> order) {
		List<StoreServer.App> list = new ArrayList<StoreServer.App>();
		for (StoreServer.App a : server.apps) {
			if (which.test(a)) {
				list.add(a);
			}
		}
		// Sorting is stable, so apps with equal keys keep their catalog order.
		if (order != null) {
			list.sort(order);
		}
		return list;
	}

	List<String> names(Predicate<StoreServer.App> which, Comparator<StoreServer.App> order) {
		List<String> names = new ArrayList<String>();
		for (StoreServer.App a : sorted(which, order)) {
			names.add(a.name);
		}
		return names;
	}

	static Predicate<StoreServer.App> kind(String kind) {
		return a -> a.kind.equals(kind);
	}

	/** The store's listed apps (programs and games) of this category. */
	static Predicate<StoreServer.App> category(int category) {
		// A category's apps are its programs and games together, as its screen lists them.
		return kind("soft").or(kind("game")).and(a -> a.category == category);
	}

	static Predicate<StoreServer.App> sub(int sub) {
		return kind("soft").or(kind("game")).and(a -> a.sub == sub);
	}

	/** The page numbers of the requests to this list endpoint with these parameters, in order. */
	List<String> pagesRequested(String path, String params) {
		List<String> pages = new ArrayList<String>();
		// Reads a copy of the server's request list, so the loop works on a fixed snapshot.
		for (String r : new ArrayList<String>(server.requests)) {
			// The trailing "&" keeps a longer value of the last parameter, such as
			// rankingType=hotter, from matching.
			if (r.contains(path + "?" + params + "&")) {
				// Keeps only the page number: "...&page=2&..." gives "2".
				pages.add(r.replaceAll(".*[?&]page=(\\d+).*", "$1"));
			}
		}
		return pages;
	}

	static void assertDetail(Activity from, StoreServer.App app) {
		Intent detail = shadowOf(from).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("" + app.id, detail.getStringExtra("id"));
	}

	static List<String> tabTitles(Activity category) {
		ViewPager pager = (ViewPager) category.findViewById(R.id.classification_pager);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			titles.add(pager.getAdapter().getPageTitle(i).toString());
		}
		return titles;
	}

	/** The list of the category screen's tab that shows. */
	static ListView shownList(Activity category) {
		ViewPager pager = (ViewPager) category.findViewById(R.id.classification_pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// A ViewPager keeps neighbouring pages laid out too. The shown page is the one whose
			// left edge equals the pager's scroll.
			if (page.getLeft() == pager.getScrollX() && page.findViewById(R.id.classily_page01_listView) != null) {
				return (ListView) page.findViewById(R.id.classily_page01_listView);
			}
		}
		throw new AssertionError("no tab shows");
	}
}
