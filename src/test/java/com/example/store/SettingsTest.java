package com.example.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.app.bean.ArticleBean;
import com.app.common.AppConfig;
import com.app.common.AppHelper;
import com.briletec.AboutActivity;
import com.briletec.SettingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import wcl.com.yqshop.R;

/** The settings screen and the about screen, opened as the main screen's more menu opens them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends Host {

	/**
	 * Started directly rather than through the menu; launch drives the screen's start-up.
	 */
	static Activity open(Class<? extends Activity> screen) throws Exception {
		return launch(new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	@Test
	public void mobileDataWarningSwitchedOffStaysOffAndDownloadsGoAhead() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Mobile data is the case the warning covers.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		ArticleBean notes = new ArticleBean();
		notes.setAlias("com.example.notes");

		Activity settings = open(SettingActivity.class);
		// The warning is on when nothing has been stored yet.
		assertTrue(settings.findViewById(R.id.stIsSetNetwork).isSelected());
		// false means the download waits for the dialog shown below.
		assertFalse("on mobile data a download asks first", AppHelper.checkBeforeInstall(settings, notes));
		assertEquals(app.getString(R.string.tips_3g), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_dialog)).getText().toString());
		ShadowDialog.getLatestDialog().dismiss();

		// Each switch tap in these tests comes after the clock moves on at least 600 ms.
		pause(600);
		settings.findViewById(R.id.stIsSetNetwork).performClick();
		// Finished and reopened, so the state shown is read back from storage, not kept by the
		// view.
		settings.finish();
		Activity again = open(SettingActivity.class);
		assertFalse(again.findViewById(R.id.stIsSetNetwork).isSelected());
		assertTrue("switched off, the download goes ahead", AppHelper.checkBeforeInstall(again, notes));

		// A tap on the row's label switches it back on, as the switch does.
		pause(600);
		again.findViewById(R.id.rel_stIsSetNetwork).performClick();
		assertTrue(again.findViewById(R.id.stIsSetNetwork).isSelected());
		// Read with a default of false, so true proves the label's tap wrote it.
		assertTrue(app.getSharedPreferences("SETTING", Context.MODE_PRIVATE).getBoolean("ISNOTICE3G", false));
	}

	/** The transparent navigation bar switch is on when ISFULLSCREEN is false; a tap shows what it stores. */
	@Test
	public void navigationBarSwitchShowsTheStateItStores() throws Exception {
		Activity settings = open(SettingActivity.class);
		assertFalse(settings.findViewById(R.id.stIsSetFullScreen).isSelected());
		pause(600);
		settings.findViewById(R.id.stIsSetFullScreen).performClick();
		assertTrue(settings.findViewById(R.id.stIsSetFullScreen).isSelected());
		// Read with a default of true, so false proves the write. The switch and the stored value
		// are inverse: selected means ISFULLSCREEN false.
		assertFalse(settings.getSharedPreferences("SETTING", Context.MODE_PRIVATE).getBoolean("ISFULLSCREEN", true));
	}

	@Test
	public void clearingTheImageCacheShowsItsSizeDrop() throws Exception {
		File cached = new File(AppConfig.imagesDir, "icon");
		cached.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(cached);
		// 5000 bytes show as 4.88KB: 5000 / 1024 = 4.883, to two places.
		out.write(new byte[5000]);
		out.close();

		Activity settings = open(SettingActivity.class);
		TextView size = (TextView) settings.findViewById(R.id.tvSetClearCacheSize);
		// The size appears only after it is computed, so the test waits up to 30 s for the text.
		waitUntil(() -> size.getText().toString().startsWith("缓存大小为"), 30000);
		assertEquals("缓存大小为4.88KB", size.getText().toString());
		pause(1100);
		settings.findViewById(R.id.rltSetClearCache).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.getWindow().findViewById(R.id.btn_ok_dialog).performClick();
		// The toast marks the end of the clear; only after it are the size and the file checked.
		waitUntil(() -> ShadowToast.shownToastCount() > 0, 30000);
		assertEquals("缓存大小为0B", size.getText().toString());
		assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(cached.exists());
	}

	@Test
	public void aboutShowsTheVersionAndItsBackButtonCloses() throws Exception {
		Activity about = open(AboutActivity.class);
		List<String> texts = new ArrayList<String>();
		visibleTexts(about.getWindow().getDecorView(), texts);
		assertTrue(texts.toString(), texts.contains("版本 1.0"));
		about.findViewById(R.id.second_header_ivItem).performClick();
		assertTrue(about.isFinishing());
		// The back button closes with RESULT_OK, not a cancel.
		assertEquals(Activity.RESULT_OK, shadowOf(about).getResultCode());
	}
}
