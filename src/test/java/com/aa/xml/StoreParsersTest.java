package com.aa.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.app.bean.ArticleBean;
import com.app.bean.ConfigBean;
import com.app.bean.RemarkBean;
import com.app.entity.HttpRequester;
import com.example.store.StoreServer;
import com.example.store.TestStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The new parsers read what the store stand-in sends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreParsersTest {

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

	/**
	 * Returns the first element of the answer, the text the parsers take.
	 */
	private static String get(String url) {
		return new HttpRequester().get(url)[0];
	}

	@Test
	public void rankListPagesToAnEmptyPage() {
		AppXmlParser parser = new AppXmlParser(context);
		String url = "http://store.example/online/getRank.go?type=soft&rankingType=hot&page=";
		// Pages are zero-based: pages 0 and 1 hold apps, and page 2 is past the end.
		ArrayList first = parser.parse(get(url + 0));
		ArrayList second = parser.parse(get(url + 1));
		ArrayList past = parser.parse(get(url + 2));

		// 10 plus 8 gives 18 apps in all. The end shows as an empty list, not null.
		assertEquals(10, first.size());
		assertEquals(8, second.size());
		assertEquals(0, past.size());
		ArticleBean top = (ArticleBean) first.get(0);
		assertEquals("极速清理", top.getCode());
		assertEquals("5123400", top.getOwner());
		assertEquals("一键清理垃圾，手机快如新", top.getPath());
		// The download counts are held as strings and never rise going down the list.
		long previous = Long.MAX_VALUE;
		for (Object o : first) {
			long downloads = Long.parseLong(((ArticleBean) o).getOwner());
			assertTrue(downloads <= previous);
			previous = downloads;
		}
		// Null input gives null, and so does malformed XML given to parseApps.
		assertNull(parser.parse(null));
		assertNull(parser.parseApps("not xml <"));
	}

	@Test
	public void todayCardsCarryTheirTexts() {
		ArrayList today = new AppXmlParser(context).parseList(get("http://apps.example/online/getTodayApp.go?screentype=240&screensize="));

		assertEquals(4, today.size());
		ArticleBean card = (ArticleBean) today.get(0);
		assertEquals("极速清理", card.getCode());
		assertEquals("一键清理垃圾", card.getCover());
		// Colours come as "#rrggbb" strings.
		assertEquals("#05a97d", card.getDesc());
		assertEquals("http://store.example/images/card_1005.png", card.getIcon());
		assertTrue(card.getCaption().startsWith("手机越用越慢"));
	}

	@Test
	public void adsNameTheirTargets() {
		List ads = new XmlAdParser(context).parseAds(get("http://store.example/online/getAdinfos.go?type=home&page=0"));

		// The depth decides which field names the target: 1 carries an app id in getLevel, and 3
		// carries a URL in getLabel with its title in getLink.
		assertEquals(5, ads.size());
		ConfigBean splash = (ConfigBean) ads.get(0);
		assertEquals(1, splash.getHeight());
		assertEquals(2, splash.getDepth());
		assertEquals(1, splash.getVersion());
		assertEquals("装机必备", splash.getTitle());
		assertEquals("#FF258DB8", splash.getAuthor());
		assertEquals("http://store.example/images/splash_1.png", splash.getSource());
		ConfigBean app = (ConfigBean) ads.get(1);
		assertEquals(1, app.getDepth());
		assertEquals(1005, app.getLevel());
		ConfigBean web = (ConfigBean) ads.get(3);
		assertEquals(3, web.getDepth());
		assertEquals("http://store.example/web/notice.html", web.getLabel());
		assertEquals("商店公告", web.getLink());
		// Null input gives an empty list here, where the other parsers give null.
		assertEquals(0, new XmlAdParser(context).parseAds(null).size());
	}

	@Test
	public void seminarsOfAKind() {
		// With pageSize=200 the whole kind fits in one page, and four seminars come back.
		List seminars = new SeminarListParser(context).parse(get("http://store.example/online/seminarList.go?seminartype=game&page=0&pageSize=200"));

		assertEquals(4, seminars.size());
		RemarkBean first = (RemarkBean) seminars.get(0);
		assertEquals(5, first.getSerial());
		assertEquals("消除控", first.getAuthor());
		assertEquals("停不下来的消除乐趣", first.getContent());
		// This colour includes alpha, as "#AARRGGBB".
		assertEquals("#FF66CC33", first.getTime());
		assertEquals("http://store.example/images/seminar_5.png", first.getImageUrl());
		assertNull(new SeminarListParser(context).parse(null));
	}
}
