package com.example.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wcl.com.yqshop.R;

/** The start: the launcher's splash, the first run's guide, and the way on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends Host {

	StoreServer server;
	Application app;

	@Before
	public void setUp() throws Exception {
		server = TestStore.start();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		closeAll();
		TestStore.stop(server);
	}

	Activity launchLauncher() throws Exception {
		return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	void notFirstRun() {
		app.getSharedPreferences("count", Context.MODE_PRIVATE).edit().putInt("count", 1).commit();
	}

	static String started(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void firstRunShowsTheGuideThenTheMainScreen() throws Exception {
		Activity welcome = launchLauncher();
		assertTrue(welcome.isFinishing());
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals("com.briletec.WelcomePageActivity", next.getComponent().getClassName());

		Activity guide = launch(next);
		Intent main = null;
		for (int i = 0; i < 10 && main == null; i++) {
			AppHost.finishGuide(guide);
			idle(100);
			main = shadowOf(guide).getNextStartedActivity();
		}
		assertEquals("com.briletec.MainActivity", main.getComponent().getClassName());
		assertTrue(guide.isFinishing());

		Activity home = launch(main);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < 100 && !texts.contains(firstHomeApp()); i++) {
			idle(100);
			texts.clear();
			visibleTexts(home.getWindow().getDecorView(), texts);
		}
		assertTrue(texts.toString(), texts.contains(firstHomeApp()));
		assertTrue(texts.contains(app.getString(R.string.tab_manager)));
	}

	String firstHomeApp() {
		for (StoreServer.App a : server.apps) {
			if (a.flags.contains("home")) {
				return a.name;
			}
		}
		return null;
	}

	@Test
	public void laterRunShowsTheSplashWithTheStoresAdThenTheMainScreen() throws Exception {
		notFirstRun();
		Activity welcome = launchLauncher();
		assertFalse(welcome.isFinishing());
		idle(1000);
		TextView skip = (TextView) welcome.findViewById(R.id.time_text);
		assertTrue(skip.getText().toString(), skip.getText().toString().startsWith("跳过("));
		SharedPreferences ad = app.getSharedPreferences("welcome", Context.MODE_PRIVATE);
		assertEquals(StoreServer.BASE + "images/splash_1.png", ad.getString("welcomeImg", ""));
		assertEquals(2, ad.getInt("type", 0));
		assertEquals(1, ad.getInt("specialId", 0));
		assertNull(started(welcome));

		idle(4500);
		assertEquals("com.briletec.MainActivity", started(welcome));
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void skipOpensTheMainScreenOnce() throws Exception {
		notFirstRun();
		Activity welcome = launchLauncher();
		welcome.findViewById(R.id.time_text).performClick();
		assertEquals("com.briletec.MainActivity", started(welcome));
		assertTrue(welcome.isFinishing());
		idle(6000);
		assertNull(started(welcome));
	}

	/** The stored splash ad's type picks the screen a tap opens; the store is down, so it stays as stored. */
	@Test
	public void tappingTheSplashAdOpensItsTarget() throws Exception {
		TestStore.stop(server);
		server = TestStore.start();
		server.stop();
		notFirstRun();
		SharedPreferences ad = app.getSharedPreferences("welcome", Context.MODE_PRIVATE);

		ad.edit().putInt("type", 1).putInt("typeId", 1005).commit();
		Intent target = tapSplashAd();
		assertEquals("com.briletec.DetailActivity", target.getComponent().getClassName());
		assertEquals("1005", target.getStringExtra("id"));

		ad.edit().putInt("type", 2).putInt("specialId", 5).putString("specialName", "专题五").commit();
		target = tapSplashAd();
		assertEquals("com.briletec.SpecialDetailActivity", target.getComponent().getClassName());
		assertEquals("5", target.getStringExtra("id"));
		assertEquals("专题五", target.getStringExtra("name"));

		ad.edit().putInt("type", 3).putString("advUrl", "http://store.example/web/notice.html").putString("advName", "公告").commit();
		target = tapSplashAd();
		assertEquals("com.briletec.WebViewActivity", target.getComponent().getClassName());
		assertEquals("http://store.example/web/notice.html", target.getStringExtra("url"));
		assertEquals("公告", target.getStringExtra("title"));

		ad.edit().putInt("type", 0).commit();
		assertNull(tapSplashAd());
	}

	/** A tap on the splash ad stops the countdown: nothing else opens. */
	Intent tapSplashAd() throws Exception {
		Activity welcome = launchLauncher();
		welcome.findViewById(R.id.welcome_img).performClick();
		Intent target = shadowOf(welcome).getNextStartedActivity();
		idle(6000);
		assertNull(started(welcome));
		return target;
	}
}
