package com.example.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Application;

import com.app.bean.ArticleBean;
import com.app.bean.DownloadInfo;
import com.app.service.AppDownloadManager;
import com.app.service.DownloadTask;
import com.download.database.DownloadDao;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** download.db: a download written by one start of the app and read by the next keeps its fields. */
@RunWith(RobolectricTestRunner.class)
public class DownloadDaoTest {

	@Test
	public void taskKeepsItsFieldsAcrossAStart() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Starts from a fresh manager and database, so nothing from other tests is in the task
		// list when this task is written.
		Downloads.newProcess(app);
		ArticleBean bean = new ArticleBean();
		bean.setHint(StoreServer.BASE + "apk/com.example.chat_312.apk");
		bean.setCode("畅聊信使");
		bean.setAlias("com.example.chat");
		bean.setName(StoreServer.BASE + "images/icon_1001.png");
		bean.setWidth(486213);
		bean.setType(1001);
		bean.setRank(312);
		bean.setUrl("7");
		bean.setNote("3.1.2");
		bean.setTag("a1b2c3");
		bean.setMime("44d0ab7d38d31e80");
		bean.setCount(14);
		DownloadTask written = AppDownloadManager.createTaskFromBean(bean);
		written.prepareDownload();
		// A second download started in the same millisecond, as "update all" starts them.
		ArticleBean other = new ArticleBean();
		other.setHint(StoreServer.BASE + "apk/com.example.neighbor_45.apk");
		other.setAlias("com.example.neighbor");
		other.setWidth(352870);
		DownloadTask second = AppDownloadManager.createTaskFromBean(other);
		// Copies the first task's start time so the two cannot be told apart by time, yet both
		// must come back from the database first task first.
		second.setStartTime(written.getStartTime());
		second.prepareDownload();

		// The second start: the in-memory tasks are dropped, so the tasks can come back only from
		// download.db.
		Downloads.newProcess(app);
		DownloadTask read = AppDownloadManager.findTaskById(bean.getHint());
		// A different object shows the task was rebuilt from the database, not kept from before.
		assertNotSame(written, read);
		assertEquals(fields(written), fields(read));
		// The list keeps its order.
		assertEquals(Arrays.asList(read, AppDownloadManager.findTaskById(other.getHint())), AppDownloadManager.tasks);
		DownloadInfo row = (DownloadInfo) DownloadDao.getInstance(app).getDownloadInfosByPackage("com.example.chat").get(0);
		// package_name, version_code and states (the start stops a download that was not done) as BootReceiver reads them
		assertEquals(Arrays.asList("com.example.chat", 312, 3), Arrays.asList(row.getPackageName(), row.getVersionCode(), row.getState()));
	}

	/**
	 * Every field the database keeps, in one list, so a failed equality shows which field differs.
	 */
	private static List<Object> fields(DownloadTask t) {
		return Arrays.asList(t.getUrl(), t.getLocalPath(), t.getFileName(), t.getPackageName(), t.getIconUrl(), t.getTotalSize(),
				t.getAppId(), t.getStartTime(), t.getVersionCode(), t.getApkMd5(), t.getVersionName(), t.getSignature(),
				t.getFileCode());
	}
}
