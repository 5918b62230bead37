package com.example.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the host's part and nothing else. It starts the store stand-in, points the app's hosts
 * at it through the proxy properties, launches the manifest's launcher activity with the real
 * Application, follows the activities the app starts as the system would, and waits as a person
 * would until the main screen shows; on the first run's guide it swipes to the last page and taps
 * its button. Then it prints the screen's visible texts and writes its picture to
 * target/screen.png. The device's storage of the app (its preferences) is kept in
 * target/device/ between starts, so a second start is not a first run.
 *
 * Run: mvn -q test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost extends Host {

	/**
	 * Kept under target/ so the preferences survive from one run to the next.
	 */
	static final File DEVICE = new File("target/device/shared_prefs");

	@Test
	public void start() throws Exception {
		StoreServer server = TestStore.start();
		Application app = RuntimeEnvironment.getApplication();
		File prefs = new File(app.getApplicationInfo().dataDir, "shared_prefs");
		// Restores the previous run's preferences before launching. With nothing saved yet,
		// nothing is copied and the app starts as a first run.
		copy(DEVICE, prefs);
		try {
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Activity current = launch(launch);
			System.out.println("started " + current.getClass().getName());
			// At most 600 rounds of 100 ms, about 60 seconds, to reach MainActivity.
			for (int i = 0; i < 600 && !current.getClass().getSimpleName().equals("MainActivity"); i++) {
				idle(100);
				// The guide moves on one page per round.
				if (current.getClass().getSimpleName().equals("WelcomePageActivity")) {
					finishGuide(current);
				}
				// Started activities are not launched automatically, so each started intent is
				// launched here by hand.
				Intent next = shadowOf(current).getNextStartedActivity();
				if (next != null) {
					List<String> shown = new ArrayList<String>();
					visibleTexts(current.getWindow().getDecorView(), shown);
					System.out.println("screen " + current.getClass().getName() + ": " + shown);
					current = launch(next);
					System.out.println("started " + current.getClass().getName());
				}
			}
			// Waits 3 seconds so the main screen's loads can finish before its texts and picture
			// are taken.
			idle(3000);
			View root = current.getWindow().getDecorView();
			List<String> texts = new ArrayList<String>();
			visibleTexts(root, texts);
			System.out.println("screen " + current.getClass().getName() + ": " + texts);
			screenshot(root, new File("target/screen.png"));
			android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				List<String> asked = new ArrayList<String>();
				visibleTexts(dialog.getWindow().getDecorView(), asked);
				System.out.println("dialog over it: " + asked);
			}
		} finally {
			// Runs even if the start fails, so the next run sees the same device state.
			copy(prefs, DEVICE);
			TestStore.stop(server);
		}
	}

	/** A person on the guide swipes to its last page and taps the button there. */
	static void finishGuide(Activity guide) {
		android.support.v4.view.ViewPager pager = find(guide.getWindow().getDecorView(), android.support.v4.view.ViewPager.class);
		if (pager == null || pager.getAdapter() == null) {
			return;
		}
		int last = pager.getAdapter().getCount() - 1;
		if (pager.getCurrentItem() != last) {
			// Moves one page per call; the caller's loop calls again after idling.
			pager.setCurrentItem(pager.getCurrentItem() + 1);
			return;
		}
		// Lets the last page settle before it is tapped.
		idle(2000);
		List<View> clickable = new ArrayList<View>();
		// Taps the first shown clickable view inside the pager's last child.
		clickables(pager.getChildAt(pager.getChildCount() - 1), clickable);
		for (View v : clickable) {
			if (v.isShown()) {
				v.performClick();
				return;
			}
		}
	}

	static void screenshot(View root, File file) throws Exception {
		// The root must already be laid out, because createBitmap throws on a width or height of
		// zero.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality value has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("picture " + file.getPath());
	}

	static void copy(File from, File to) throws Exception {
		// A missing source directory gives null, and nothing is copied.
		File[] files = from.listFiles();
		if (files == null) {
			return;
		}
		to.mkdirs();
		for (File f : files) {
			// A flat copy: files of the same name are replaced, and other files in the target are
			// left alone.
			Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
