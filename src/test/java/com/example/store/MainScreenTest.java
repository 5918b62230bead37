package com.example.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.aa.network.NetworkMonitor;
import com.app.bean.NewSubTypeBean;
import com.app.service.AppDownloadManager;
import com.briletec.ClassificationActivity;
import com.briletec.MainActivity;
import com.briletec.SpecialDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import wcl.com.yqshop.R;

/** The main screen's shell: its tabs, the back key and the more-menu. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends Host {

	StoreServer server;
	Application app;
	Activity main;

	@Before
	public void setUp() throws Exception {
		server = TestStore.start();
		app = RuntimeEnvironment.getApplication();
		main = launch(new Intent(app, MainActivity.class));
	}

	@After
	public void tearDown() {
		closeAll();
		TestStore.stop(server);
	}

	/** The page the pager shows now. */
	static View shownPage(ViewPager pager) {
		// Pages lie side by side, so the shown one is the child whose left edge equals the scroll
		// offset. Returns null mid-scroll.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void aTappedTabShowsItsBuiltPage() {
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.mainBottomTabs);
		View header2 = main.findViewById(R.id.mainHeader2);
		// Tab 0 is checked last because it is the one tab that hides header2.
		for (int i = 1; i < tabs.getChildCount(); i++) {
			tabs.getChildAt(i).performClick();
			idle(1000);
			assertEquals(i, MainActivity.viewPager.getCurrentItem());
			ViewPager sub = find(shownPage(MainActivity.viewPager), ViewPager.class);
			assertNotNull("tab " + i, sub.getAdapter());
			assertTrue(sub.getChildCount() > 0);
			assertTrue(header2.isShown());
		}
		tabs.getChildAt(0).performClick();
		idle(1000);
		assertEquals(0, MainActivity.viewPager.getCurrentItem());
		assertFalse(header2.isShown());
	}

	/** Every page of the main screen, today's cards, a category's screen and a topic's are built; once they are closed, none of their listeners stays. */
	@Test
	public void closedScreensLeaveNoListenersBehind() throws Exception {
		// setUp's screen is closed first. The snapshots are copies because the static lists change
		// as screens register.
		closeAll();
		List<Object> downloads = new ArrayList<Object>(listeners(AppDownloadManager.class));
		List<Object> network = new ArrayList<Object>(listeners(NetworkMonitor.class));
		main = launch(new Intent(app, MainActivity.class));
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.mainBottomTabs);
		// Opening every tab, then every page of each nested pager, builds every page and its
		// listeners.
		for (int i = 1; i < tabs.getChildCount(); i++) {
			tabs.getChildAt(i).performClick();
			idle(1000);
		}
		for (int k = 0; k < MainActivity.viewPager.getChildCount(); k++) {
			for (int id : new int[] { R.id.vPagerSoft, R.id.vPagerSub, R.id.vPagerManager }) {
				ViewPager sub = (ViewPager) MainActivity.viewPager.getChildAt(k).findViewById(id);
				// sub is null on a page without that pager.
				for (int j = 0; sub != null && j < sub.getAdapter().getCount(); j++) {
					sub.setCurrentItem(j, false);
					idle(500);
				}
			}
		}
		launch(opens(() -> MainActivity.mainPage01Gui.listView.findViewById(R.id.logo).performClick()));
		ArrayList<NewSubTypeBean> subtypes = new ArrayList<NewSubTypeBean>();
		// Two subtypes, with counts 1 and 11, form the category screen's value extra.
		for (int id : new int[] { 1, 11 }) {
			subtypes.add(new NewSubTypeBean());
			subtypes.get(subtypes.size() - 1).setCount(id);
		}
		launch(new Intent(app, ClassificationActivity.class).putParcelableArrayListExtra("value", subtypes));
		launch(new Intent(app, SpecialDetailActivity.class).putExtra("id", "1").putExtra("namecolor", "#ff258db8"));
		idle(1000);
		closeAll();
		assertEquals(downloads, listeners(AppDownloadManager.class));
		assertEquals(network, listeners(NetworkMonitor.class));
	}

	static List<?> listeners(Class<?> manager) {
		// Each manager must hold a static List named "listeners".
		return ReflectionHelpers.getStaticField(manager, "listeners");
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() throws Exception {
		back();
		assertFalse(main.isFinishing());
		assertEquals(app.getString(R.string.exit_prompt), ShadowToast.getTextOfLatestToast());
		// Real time is used because the back gate reads the real clock. 2.3 s is past the
		// two-second window, so the next back only prompts again.
		Thread.sleep(2300);
		back();
		assertFalse(main.isFinishing());
		// This back comes within two seconds of the last one, so it leaves.
		back();
		assertTrue(main.isFinishing());
	}

	void back() {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** The menu key opens the more-menu as it goes down; let go over the menu it leaves it open, pressed again it closes it. */
	@Test
	public void theMenuKeyOpensAndClosesTheMoreMenu() {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		PopupWindow menu = shadowOf(app).getLatestPopupWindow();
		// Real time passes with the looper running before the key goes up, as the tap gates read
		// the real clock.
		pause(600);
		View shown = menu.getContentView();
		// The up event goes to the menu's own view, the one over which the key is let go.
		shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		assertTrue(menu.isShowing());
		shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertFalse(menu.isShowing());
	}

	@Test
	public void eachMoreMenuRowOpensItsScreen() {
		int[] rows = { R.id.layMenuShare, R.id.layMenuSetting, R.id.layMenuFeedback, R.id.layMenuClean,
				R.id.layMenuWifi, R.id.layMenuAbout };
		String[] screens = { "ShareActivity", "SettingActivity", "FeedBackActivity", "CleanRubActivity",
				"LinkPcActivity", "AboutActivity" };
		// The menu key opens the menu for the first row. Each row tap closes it, so the later rows
		// reopen it with the more icon.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		for (int i = 0; i < rows.length; i++) {
			if (i > 0) {
				main.findViewById(R.id.mainHeader).findViewById(R.id.ivMore).performClick();
			}
			PopupWindow menu = shadowOf(app).getLatestPopupWindow();
			assertTrue(menu.isShowing());
			menu.getContentView().findViewById(rows[i]).performClick();
			assertFalse(menu.isShowing());
			assertEquals("com.briletec." + screens[i], shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
