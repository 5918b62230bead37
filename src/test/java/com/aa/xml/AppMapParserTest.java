package com.aa.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.app.bean.ArticleBean;
import com.app.bean.RemarkImageBean;
import com.app.bean.SimpleBean;
import com.app.entity.HttpRequester;
import com.example.store.StoreServer;
import com.example.store.TestStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** AppMapParser reads the detail the store stand-in sends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppMapParserTest {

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
	public void detailHasAppScreenshotsAndOtherApps() {
		// The first element of the requester's answer is the text that parseDetail reads.
		HashMap detail = new AppMapParser(context).parseDetail(new HttpRequester().get("http://store.example/online/appinfo.go?appId=1005&screentype=240")[0]);

		// Each getter is checked against one field of the detail. The getter names are the bean's
		// own.
		ArticleBean app = (ArticleBean) detail.get("app");
		assertEquals("极速清理", app.getCode());
		assertEquals("系统工具", app.getHost());
		assertEquals("1", app.getVersion());
		assertEquals("极速科技", app.getDate());
		assertEquals("2024-05-12", app.getExtra());
		// The permissions use one "name:description" line each, with "," between parts. This is
		// the form PermissionActivity parses.
		assertEquals("读写存储:允许应用读取存储卡上的文件,允许应用写入和删除存储卡上的文件\n查看应用列表:允许应用获取手机中已安装的应用", app.getTitle());
		// Rich texts keep their HTML markup.
		assertTrue(app.getZone().startsWith("<p>扫描缓存"));
		assertTrue(app.getRegion().contains("<br>"));
		ArrayList images = (ArrayList) detail.get("remarkimages_m");
		assertEquals(4, images.size());
		assertEquals("http://store.example/images/shot_1005_1_m.png", ((RemarkImageBean) images.get(0)).getUrl());
		// For screentype=240 only the medium screenshots come back. The large key is absent, not
		// an empty list.
		assertNull(detail.get("remarkimages_l"));
		List others = (List) detail.get("otherapks");
		assertEquals(3, others.size());
		SimpleBean other = (SimpleBean) others.get(0);
		// Other apps carry their app id as an int.
		assertEquals(1007, other.getPosition());
		assertEquals("拼音输入法", other.getCaption());
		assertEquals("http://store.example/images/icon_1007.png", other.getTitle());
		// An unknown app id parses to null, not to an empty map.
		assertNull(new AppMapParser(context).parseDetail(new HttpRequester().get("http://store.example/online/appinfo.go?appId=1")[0]));
	}
}
