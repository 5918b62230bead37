package com.example.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.app.bean.ArticleBean;
import com.app.service.AppDownloadManager;
import com.briletec.LogoViewPageFragment;
import com.briletec.MainActivity;
import com.briletec.MainPageController;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import wcl.com.yqshop.R;

/** The home tab: the banner, the recommended list and its paging, the first-run offer, the logo's cards. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends Host {

	StoreServer server;
	Application app;
	Activity main;
	/** What the first home load started (the must-have offer), taken off the started list. */
	Intent firstStarted;

	@Before
	public void setUp() throws Exception {
		server = TestStore.start();
		app = RuntimeEnvironment.getApplication();
		openHome();
	}

	void openHome() throws Exception {
		main = launch(new Intent(app, MainActivity.class));
		// Up to 100 waits of 100 ms, 10 s in all, for the first apps; a store that is down leaves
		// the count at zero.
		for (int i = 0; i < 100 && shownApps() == 0; i++) {
			idle(100);
		}
		// Taken now so later checks of started activities do not meet the offer first; null when
		// nothing was started.
		firstStarted = shadowOf(main).getNextStartedActivity();
	}

	@After
	public void tearDown() {
		closeAll();
		TestStore.stop(server);
	}

	static MainPageController home() {
		return MainActivity.mainPage01Gui;
	}

	/** The apps the home list holds (rows with an app, not the loading placeholders). */
	static int shownApps() {
		int n = 0;
		for (int i = 0; home() != null && i < home().appAdapter.getCount(); i++) {
			if (home().appAdapter.getAppAt(i).getHint() != null) {
				n++;
			}
		}
		return n;
	}

	List<String> catalog(String flag) {
		List<String> names = new ArrayList<String>();
		for (StoreServer.App a : server.apps) {
			// Only soft and game entries appear in these lists, in catalog order.
			if ((a.kind.equals("soft") || a.kind.equals("game")) && a.flags.contains(flag)) {
				names.add(a.name);
			}
		}
		return names;
	}

	int requests(String part) {
		int n = 0;
		for (String r : new ArrayList<String>(server.requests)) {
			if (r.contains(part)) {
				n++;
			}
		}
		return n;
	}

	void scrollToEnd() {
		ListView list = home().listView;
		// Jumping to the last row asks for the next page; the idle gives it time to load.
		list.setSelection(list.getCount() - 1);
		idle(1500);
	}

	@Test
	public void theListShowsTheStoresHomeAppsAndLoadsTheNextPageAtItsEnd() {
		List<String> expected = catalog("home");
		assertEquals(StoreServer.PAGE_SIZE, shownApps());
		ViewPager banner = (ViewPager) home().listView.findViewById(R.id.viewPager);
		// Two pages more than the ads, one at each end: 3 banner ads make 5 pages, and page 1 is
		// the first ad.
		assertEquals(banners().size() + 2, banner.getAdapter().getCount());
		// the list's own header shows at the top; the fixed one waits above the screen
		View header = main.findViewById(R.id.mainHeader);
		// A top margin of minus its height puts the fixed header just above the screen.
		assertEquals(-header.getHeight(), ((RelativeLayout.LayoutParams) header.getLayoutParams()).topMargin);

		scrollToEnd();
		assertEquals(Math.min(expected.size(), 2 * StoreServer.PAGE_SIZE), shownApps());
		// the page past the catalog's end comes back empty: it is asked once, and no later one
		int end = (expected.size() + StoreServer.PAGE_SIZE - 1) / StoreServer.PAGE_SIZE;
		// More scrolls than pages remain, so the list reaches its end and is then pushed past it.
		for (int page = 2; page <= end + 1; page++) {
			scrollToEnd();
		}
		assertEquals(1, requests("getRemd.go?type=home&page=" + end));
		assertEquals(0, requests("getRemd.go?type=home&page=" + (end + 1)));
		assertEquals(expected.size(), shownApps());
		for (int i = 0; i < expected.size(); i++) {
			assertEquals(expected.get(i), home().appAdapter.getAppAt(i).getCode());
		}

		home().listView.setSelection(2);
		idle(500);
		// getChildAt counts visible rows only, hence the offset by the first visible position.
		View row = home().listView.getChildAt(2 - home().listView.getFirstVisiblePosition());
		// Position 2 is the first app, so the detail screen must get that app's id.
		home().listView.performItemClick(row, 2, 0);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals("com.briletec.DetailActivity", detail.getComponent().getClassName());
		assertEquals("" + app(expected.get(0)).id, detail.getStringExtra("id"));
	}

	List<StoreServer.Ad> banners() {
		List<StoreServer.Ad> ads = new ArrayList<StoreServer.Ad>();
		for (StoreServer.Ad ad : server.ads) {
			if (ad.place.equals("banner")) {
				ads.add(ad);
			}
		}
		return ads;
	}

	StoreServer.App app(String name) {
		for (StoreServer.App a : server.apps) {
			if (a.name.equals(name)) {
				return a;
			}
		}
		return null;
	}

	@Test
	public void aBannerAdOpensItsTarget() {
		ViewPager banner = (ViewPager) home().listView.findViewById(R.id.viewPager);
		List<StoreServer.Ad> ads = banners();
		for (int n = 0; n < 3; n++) {
			int page = banner.getCurrentItem();
			View shown = null;
			for (int i = 0; i < banner.getChildCount(); i++) {
				// Each banner page view is tagged with its page number; this finds the one on
				// show.
				if (Integer.valueOf(page).equals(banner.getChildAt(i).getTag(R.string.tag_id_01))) {
					shown = banner.getChildAt(i);
				}
			}
			shown.performClick();
			// Page 1 is the first ad, so the ad shown is at page - 1.
			StoreServer.Ad ad = ads.get(page - 1);
			Intent target = shadowOf(main).getNextStartedActivity();
			if (ad.action.equals("app")) {
				assertEquals("com.briletec.DetailActivity", target.getComponent().getClassName());
				assertEquals(ad.target, target.getStringExtra("id"));
			} else if (ad.action.equals("seminar")) {
				assertEquals("com.briletec.SpecialDetailActivity", target.getComponent().getClassName());
				assertEquals(ad.target, target.getStringExtra("id"));
			} else {
				assertEquals("com.briletec.WebViewActivity", target.getComponent().getClassName());
				assertEquals(ad.target, target.getStringExtra("url"));
				assertEquals(ad.title, target.getStringExtra("title"));
			}
			// Next ad for the next round; three rounds cover up to three ads.
			banner.setCurrentItem(page + 1);
			idle(1000);
		}
	}

	@Test
	public void theFirstHomeLoadOffersTheMustHaveAppsOnce() throws Exception {
		assertEquals("com.briletec.FirstAppActivity", firstStarted.getComponent().getClassName());
		Activity offer = launch(firstStarted);
		GridView grid = (GridView) offer.findViewById(R.id.gridView);
		assertEquals(catalog("must").size(), grid.getAdapter().getCount());
		offer.findViewById(R.id.cancelAll).performClick();
		assertTrue(offer.isFinishing());

		closeAll();
		// The home is reopened, and this time no must-have offer may be started.
		openHome();
		assertEquals(StoreServer.PAGE_SIZE, shownApps());
		assertNull(firstStarted);
	}

	@Test
	public void theLogoOpensTodaysCards() throws Exception {
		home().listView.findViewById(R.id.logo).performClick();
		Intent cards = shadowOf(main).getNextStartedActivity();
		assertEquals("com.briletec.LogoViewPageFragment", cards.getComponent().getClassName());
		Activity shown = launch(cards);
		idle(500);
		List<String> texts = new ArrayList<String>();
		visibleTexts(shown.getWindow().getDecorView(), texts);
		// it opens on the third card, today's
		List<StoreServer.App> today = new ArrayList<StoreServer.App>();
		for (StoreServer.App a : server.apps) {
			if (a.flags.contains("today")) {
				today.add(a);
			}
		}
		assertTrue(texts.toString(), texts.contains("今日U荐"));
		assertTrue(texts.toString(), texts.contains(today.get(2).cardintro));

		// the system recreates the screen (the device turns): the cards come back and today's picture opens its app
		launched.get(launched.size() - 1).recreate();
		shown = launched.get(launched.size() - 1).get();
		idle(500);
		texts.clear();
		visibleTexts(shown.getWindow().getDecorView(), texts);
		assertTrue(texts.toString(), texts.contains(today.get(2).cardintro));
		View card = MainScreenTest.shownPage((ViewPager) shown.findViewById(R.id.id_viewpager));
		card.findViewById(R.id.recommend_image).performClick();
		assertEquals("com.briletec.DetailActivity", shadowOf(shown).getNextStartedActivity().getComponent().getClassName());

		// with no cards the screen shows the empty one
		Activity none = launch(new Intent(app, LogoViewPageFragment.class).putExtra("appFoundDatas", new ArrayList<ArticleBean>()));
		idle(500);
		texts.clear();
		visibleTexts(none.getWindow().getDecorView(), texts);
		assertTrue(texts.toString(), texts.contains(app.getString(R.string.no_data)));
	}

	/** The back-to-top button slides the fixed header up over the animation's time, not at once. */
	@Test
	public void backToTopSlidesTheHeaderAway() {
		View header = main.findViewById(R.id.mainHeader);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) header.getLayoutParams();
		// The header starts fully on screen, so the slide has somewhere to go.
		params.topMargin = 0;
		header.setLayoutParams(params);
		((View) home().listView.getParent()).findViewById(R.id.fab).performClick();
		idle(100);
		// Only part of the way after 100 ms: the slide is animated, not a jump.
		assertTrue(params.topMargin > -header.getHeight());
		// Up to 2 s more for the animation to finish.
		for (int i = 0; i < 20 && params.topMargin > -header.getHeight(); i++) {
			idle(100);
		}
		assertEquals(-header.getHeight(), params.topMargin);
	}

	/** A reload when the store has two banner ads less and no today's or must-have apps keeps none of the earlier ones. */
	@Test
	public void aReloadWithFewerAdsAndNoTodaysOrMustHaveAppsDropsTheEarlierOnes() {
		List<StoreServer.Ad> ads = banners();
		// Keeps the first two banner ads, so the banner should hold 2 + 2 pages.
		server.ads.removeAll(ads.subList(2, ads.size()));
		for (StoreServer.App a : server.apps) {
			a.flags.remove("today");
			a.flags.remove("must");
		}
		home().loadHomeData(true);
		ViewPager banner = (ViewPager) home().listView.findViewById(R.id.viewPager);
		assertTrue(waitUntil(() -> banner.getAdapter().getCount() == 2 + 2 && ShadowToast.showedToast("发现没有数据")
				&& ShadowToast.showedToast("装机必备没有数据"), 10000));
		// With no today's apps, the logo opens nothing.
		assertNull(opens(() -> home().listView.findViewById(R.id.logo).performClick()));
	}

	/** On Wi-Fi (on mobile data the app asks first). */
	@Test
	public void anAppsDownloadButtonStartsItsDownload() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// On Wi-Fi the click creates the task at once, with no question in between.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		ArticleBean first = home().appAdapter.getAppAt(0);
		assertNull(AppDownloadManager.findTaskById(first.getHint()));
		home().listView.findViewWithTag("btnDownLoad" + first.getHint()).performClick();
		assertNotNull(AppDownloadManager.findTaskById(first.getHint()));
	}

	@Test
	public void theHeadersSearchAndMoreButtons() {
		home().listView.findViewById(R.id.txtSearch).performClick();
		assertEquals("com.briletec.SearchActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		home().listView.findViewById(R.id.ivMore).performClick();
		assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
		home().listView.findViewById(R.id.laySoft).performClick();
		idle(500);
		// The soft tab is the second page, index 1.
		assertEquals(1, MainActivity.viewPager.getCurrentItem());
	}

	@Test
	public void aStoreThatIsDownShowsTheNoNetworkViewAndATapReloads() throws Exception {
		closeAll();
		// A fresh server stopped at once, so the first load gets no answer.
		TestStore.stop(server);
		server = TestStore.start();
		server.stop();
		openHome();
		View noNetwork = main.findViewById(R.id.mainPage01Reflesh);
		assertTrue(noNetwork.isShown());
		assertEquals(0, shownApps());

		// a tap on the list while nothing can load tries again
		ListView list = home().listView;
		// A down and an up 50 ms and a few pixels apart, a small enough move to count as a tap.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 102, 401, 0));
		// The no-network view hides while the retry runs and shows again once it fails.
		assertFalse(noNetwork.isShown());
		idle(1000);
		assertTrue(noNetwork.isShown());

		// With the store back, a tap on the no-network view loads the first page.
		server = TestStore.start();
		noNetwork.performClick();
		for (int i = 0; i < 50 && shownApps() == 0; i++) {
			idle(100);
		}
		assertEquals(StoreServer.PAGE_SIZE, shownApps());
		assertFalse(noNetwork.isShown());
	}
}
