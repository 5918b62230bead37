package com.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.aa.xml.AppXmlParser;
import com.app.bean.ArticleBean;
import com.example.store.StoreServer;
import com.example.store.TestStore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import wcl.com.yqshop.R;

/** BackgroundTask fetches through HttpRequester from the store stand-in and calls back on the main thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackgroundTaskTest {

	private StoreServer server;
	private Context context;

	@Before
	public void setUp() throws Exception {
		server = TestStore.start();
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		TestStore.stop(server);
	}

	@Test
	public void homeListReachesCallback() throws Exception {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("type", "home"));
		params.add(new NameValuePair("page", "0"));
		BackgroundTask task = new BackgroundTask(context, false);
		List<Object> results = fetch(task, UrlBuilder.buildUrl(AppConfig.baseUrl + "online/getRemd.go", params));

		// message stays null when the fetch succeeds.
		assertNull(task.message);
		ArrayList apps = new AppXmlParser(context).parse((String) results.get(0));
		assertEquals(StoreServer.PAGE_SIZE, apps.size());
		ArticleBean first = (ArticleBean) apps.get(0);
		assertEquals(1001, first.getType());
		assertEquals("畅聊信使", first.getCode());
		assertEquals("http://store.example/apk/com.example.chat_312.apk", first.getHint());
		assertEquals(486213, first.getWidth());
		assertEquals("通讯社交", first.getCaption());
		// type and page come first, in the order they were added, followed by deviceId.
		assertTrue(server.requests.get(0).startsWith("GET http://store.example/online/getRemd.go?type=home&page=0&deviceId="));
	}

	@Test
	public void errorAnswerGivesNullAndNoNetworkMessage() throws Exception {
		BackgroundTask task = new BackgroundTask(context, false);
		// A plain URL not built by UrlBuilder; the server answers appId=1 with an error.
		List<Object> results = fetch(task, AppConfig.baseUrl + "online/appinfo.go?appId=1");

		// The error answer reaches the callback as null, and message holds the no_network text.
		assertNull(results.get(0));
		assertEquals(context.getString(R.string.no_network), task.message);
	}

	private List<Object> fetch(BackgroundTask task, String url) throws InterruptedException {
		final List<Object> results = new ArrayList<Object>();
		task.setCallback(new Callback() {
			public void onResult(Object result) {
				results.add(result);
			}
		});
		task.execute(url);
		// Polls for up to 10 seconds. The fetch runs off the main thread, and its callback arrives
		// only when the main looper is idled.
		long end = System.currentTimeMillis() + 10000;
		while (results.isEmpty() && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		// One execute gives exactly one callback.
		assertEquals(1, results.size());
		return results;
	}
}
