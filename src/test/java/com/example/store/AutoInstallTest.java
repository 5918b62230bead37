package com.example.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import com.aa.service.MyAccessibilityService;
import com.app.bean.ArticleBean;
import com.app.common.AppHelper;
import com.app.service.AppDownloadManager;
import com.app.service.DownloadTask;
import com.briletec.AutoInstallActivity;
import com.briletec.SettingActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;

import wcl.com.yqshop.R;

/** Automatic install: the guide before the first one, the settings entry, and the service that presses the installer's buttons. */
@RunWith(RobolectricTestRunner.class)
public class AutoInstallTest extends Host {

	/** A download of this app that has finished: its APK is on the card, not installed yet. */
	static ArticleBean downloaded(String pkg) throws Exception {
		ArticleBean bean = new ArticleBean();
		bean.setHint("http://store.example/apk/" + pkg + ".apk");
		bean.setAlias(pkg);
		DownloadTask task = AppDownloadManager.createTaskFromBean(bean);
		// The empty file stands for the downloaded APK. Its folders may not exist yet on the test
		// storage, so they are made first.
		new File(task.getLocalPath()).getParentFile().mkdirs();
		new File(task.getLocalPath()).createNewFile();
		task.setState(5);
		return bean;
	}

	/**
	 * Drains every started activity and keeps the last one for this screen, or null. Other starts
	 * are thrown away with it, so a later call sees only what started after this one.
	 */
	static Intent started(Class<?> screen) {
		Application app = RuntimeEnvironment.getApplication();
		Intent found = null;
		for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
			if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
				found = i;
			}
		}
		return found;
	}

	@Test
	public void theGuideShowsBeforeTheFirstAutomaticInstallOnly() throws Exception {
		Activity list = Robolectric.buildActivity(Activity.class).setup().get();
		Button install = new Button(list);
		AppHelper.handleButtonClick(list, install, downloaded("com.example.notes"));
		Intent guide = started(AutoInstallActivity.class);
		assertNotNull(guide);
		Activity shown = launch(guide);
		shown.findViewById(R.id.btnAutoInstallOpen).performClick();
		assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(shown).getNextStartedActivity().getAction());
		assertTrue(shown.isFinishing());

		// A second downloaded app. The guide's shown-once state must outlast the first click, or
		// the guide would start again here.
		AppHelper.handleButtonClick(list, install, downloaded("com.example.maps"));
		assertNull("shown once", started(AutoInstallActivity.class));
	}

	@Test
	public void settingsOpenTheAccessibilitySettingsForTheService() throws Exception {
		Activity settings = launch(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
		settings.findViewById(R.id.rltOpenServer).performClick();
		assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
	}

	/** The system's part: finds a window's nodes by their text, as the accessibility framework does. */
	@Implements(AccessibilityNodeInfo.class)
	public static class WindowSearch extends ShadowAccessibilityNodeInfo {
		@RealObject
		AccessibilityNodeInfo node;

		/**
		 * Searches only the root's direct children, by case-insensitive substring. The windows
		 * built by window() are one level deep, so this is enough for them.
		 */
		@Implementation
		protected List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text) {
			List<AccessibilityNodeInfo> found = new ArrayList<AccessibilityNodeInfo>();
			for (int i = 0; i < node.getChildCount(); i++) {
				AccessibilityNodeInfo child = node.getChild(i);
				if (child.getText() != null && child.getText().toString().toLowerCase().contains(text.toLowerCase())) {
					found.add(child);
				}
			}
			return found;
		}
	}

	/**
	 * The buttons become the root's children in the given order. The service searches the root set
	 * as the active window's root.
	 */
	static AccessibilityNodeInfo window(AccessibilityNodeInfo... buttons) {
		AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
		for (AccessibilityNodeInfo b : buttons) {
			((ShadowAccessibilityNodeInfo) shadowOf(root)).addChild(b);
		}
		return root;
	}

	/**
	 * Enabled and clickable, so the node passes any such check before ACTION_CLICK is performed on
	 * it.
	 */
	static AccessibilityNodeInfo button(String text) {
		AccessibilityNodeInfo b = AccessibilityNodeInfo.obtain();
		b.setText(text);
		b.setEnabled(true);
		b.setClickable(true);
		return b;
	}

	/**
	 * A node with no recorded actions (null) counts as not pressed.
	 */
	static boolean pressed(AccessibilityNodeInfo b) {
		List<Integer> actions = shadowOf(b).getPerformedActions();
		return actions != null && actions.contains(AccessibilityNodeInfo.ACTION_CLICK);
	}

	/**
	 * WindowSearch replaces the node's text search in this test only, so the service finds the
	 * buttons built here.
	 */
	@Test
	@Config(shadows = WindowSearch.class)
	public void theServicePressesTheInstallersButtonsOnlyWhileAnInstallAsks() {
		MyAccessibilityService service = Robolectric.setupService(MyAccessibilityService.class);
		AccessibilityEvent changed = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);

		AccessibilityNodeInfo cancel = button("取消");
		AccessibilityNodeInfo install = button("安装");
		shadowOf(service).setRootInActiveWindow(window(cancel, install));
		// installState is static, so it outlives events and tests alike. Each step therefore sets
		// it itself.
		MyAccessibilityService.installState = 0;
		service.onAccessibilityEvent(changed);
		assertFalse("no install of ours under way", pressed(install));

		// With state 2, the same window now gets its install button pressed and its cancel left
		// alone.
		MyAccessibilityService.installState = 2;
		service.onAccessibilityEvent(changed);
		assertTrue(pressed(install));
		assertFalse(pressed(cancel));

		AccessibilityNodeInfo open = button("打开");
		AccessibilityNodeInfo done = button("完成");
		// The state is still 2 from the step before. A changed window alone moves the service on
		// to the finished screen, which then ends the state.
		shadowOf(service).setRootInActiveWindow(window(open, done));
		service.onAccessibilityEvent(changed);
		assertTrue(pressed(done));
		assertFalse(pressed(open));
		assertEquals("the install is over", 0, MyAccessibilityService.installState);
	}
}
