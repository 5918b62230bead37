package com.example.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/** What the tests and the start do as the system and a person would: launch, wait, look, tap. */
public class Host {

	/** The activities launched so far, oldest first. */
	static final List<ActivityController<? extends Activity>> launched = new ArrayList<ActivityController<? extends Activity>>();

	/**
	 * The intent needs an explicit component, since its class is loaded by name. The controller is
	 * kept so that closeAll can end the activity.
	 */
	static Activity launch(Intent intent) throws ClassNotFoundException {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
		launched.add(controller);
		return controller.get();
	}

	/** The person leaves: the launched activities are paused, stopped and destroyed, newest first. */
	static void closeAll() {
		// Removing from the end leaves the list empty for the next test.
		for (int i = launched.size() - 1; i >= 0; i--) {
			launched.remove(i).pause().stop().destroy();
		}
	}

	/** The launched screen shows again after the one opened over it was closed. */
	static void returnTo(Activity activity) {
		// Only activities started through launch are found. Each gets a pause and then a resume,
		// with no stop.
		for (ActivityController<? extends Activity> c : launched) {
			if (c.get() == activity) {
				c.pause().resume();
			}
		}
	}

	/** The app's next start on this device: a new instance of its Application, on the same storage, is created. */
	static Application restart() throws Exception {
		Application running = RuntimeEnvironment.getApplication();
		// The Application class needs a no-argument constructor. Attaching the running instance's
		// base context lets the new one share its files and preferences. RuntimeEnvironment still
		// returns the running instance.
		Application next = running.getClass().getDeclaredConstructor().newInstance();
		ReflectionHelpers.callInstanceMethod(Application.class, next, "attach",
				ReflectionHelpers.ClassParameter.from(Context.class, running.getBaseContext()));
		next.onCreate();
		return next;
	}

	/** Lets the main thread run for this much of the clock, while the app's threads work in real time. */
	static void idle(long millis) {
		// Each 100 ms of looper time costs 20 ms of real sleep, so idle(1000) takes about 200 ms
		// of real time. millis rounds up to whole steps: 150 runs 200.
		for (long t = 0; t < millis; t += 100) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** Does a person's tap and returns the first screen the app starts from it, or null. */
	static Intent opens(Runnable tap) {
		ShadowApplication system = shadowOf(RuntimeEnvironment.getApplication());
		// Drains activities started earlier, so the one returned comes from this tap.
		while (system.getNextStartedActivity() != null) {
		}
		tap.run();
		return system.getNextStartedActivity();
	}

	/** A person's pause between taps: the real clock (which the app's tap gates read) moves on while the main thread runs. */
	static void pause(long millis) {
		long end = System.currentTimeMillis() + millis;
		// Here the looper's clock runs several times ahead of the real one, so pause(600) advances
		// it by far more than 600 ms.
		while (System.currentTimeMillis() < end) {
			idle(100);
		}
	}

	/**
	 * One JVM runs all the tests, so what the app keeps in static fields outlives a test's
	 * Application, unlike a device's process. Clears these static fields of the class, for the app
	 * to set them up anew for this test's Application.
	 */
	static void clearStatics(Class<?> cls, String... fields) throws ReflectiveOperationException {
		// Each field must be declared on cls itself, be static and not be primitive, or set
		// throws.
		for (String name : fields) {
			java.lang.reflect.Field f = cls.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	/**
	 * The system sends a broadcast about a package (data package:NAME): to the receivers the app
	 * registered, and to those of its manifest whose filter matches, as the system delivers them
	 * (Robolectric registers manifest receivers with their actions only, which no intent with data
	 * matches).
	 */
	static void packageBroadcast(String action, String pkg) throws ReflectiveOperationException {
		packageBroadcast(new Intent(action, android.net.Uri.parse("package:" + pkg)));
	}

	static void packageBroadcast(Intent intent) throws ReflectiveOperationException {
		Application app = RuntimeEnvironment.getApplication();
		// Receivers registered at runtime get the intent through the system. Each matching
		// manifest receiver is then created anew and called directly on this thread.
		app.sendBroadcast(intent);
		for (android.content.pm.ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
			android.content.BroadcastReceiver receiver = (android.content.BroadcastReceiver) Class.forName(r.activityInfo.name)
					.getDeclaredConstructor().newInstance();
			receiver.onReceive(app, intent);
		}
	}

	/** Idles the main looper until the condition holds or the time is up; says whether it holds. */
	static boolean waitUntil(BooleanSupplier condition, long millis) {
		// A condition met during the last idle still counts. millis is looper time, and 0 gives a
		// single check.
		for (long t = 0; t < millis; t += 100) {
			if (condition.getAsBoolean()) {
				return true;
			}
			idle(100);
		}
		return condition.getAsBoolean();
	}

	/** The system installs a user app: package, version, label and an APK file of this many bytes. */
	static PackageInfo install(String pkg, int versionCode, String versionName, String label, int apkBytes) throws IOException {
		Application app = RuntimeEnvironment.getApplication();
		// A zero-filled file gives the package a real size to read. Installing the same package
		// again overwrites it.
		File apk = new File(app.getCacheDir(), pkg + ".apk");
		FileOutputStream out = new FileOutputStream(apk);
		out.write(new byte[apkBytes]);
		out.close();
		PackageInfo p = new PackageInfo();
		p.packageName = pkg;
		p.versionCode = versionCode;
		p.versionName = versionName;
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = pkg;
		p.applicationInfo.nonLocalizedLabel = label;
		p.applicationInfo.sourceDir = apk.getPath();
		p.applicationInfo.publicSourceDir = apk.getPath();
		shadowOf(app.getPackageManager()).installPackage(p);
		return p;
	}

	/**
	 * Searches depth-first, parent before children, and returns null when nothing matches.
	 */
	static <T> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void clickables(View v, List<View> out) {
		if (v == null) {
			return;
		}
		if (v.hasOnClickListeners()) {
			out.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				clickables(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	static void visibleTexts(View v, List<String> out) {
		// A hidden view skips its whole subtree, and empty texts are left out.
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				visibleTexts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/**
	 * Scrolls the list down a screen at a time to its end and reads the text of this id in every
	 * row, waiting while the list is empty or its footer shows that a next page is loading.
	 */
	static List<String> scrollThrough(ListView list, int textId) {
		List<String> texts = new ArrayList<String>();
		int position = list.getHeaderViewsCount();
		for (int waited = 0; waited < 50; waited++) {
			int end = list.getCount() - list.getFooterViewsCount();
			if (position < end) {
				list.setSelection(position);
				idle(100);
				// The child index is position minus the first visible position. Every row needs a
				// TextView with textId.
				for (int i = position - list.getFirstVisiblePosition(); i < list.getChildCount() && position < end; i++, position++) {
					texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
				}
				// Only consecutive waits with nothing new count toward the limit: 50 rounds of
				// idle(200) is 10 s of looper time.
				waited = 0;
			} else if (position > list.getHeaderViewsCount() && (list.getFooterViewsCount() == 0
					|| list.getChildAt(list.getChildCount() - 1).getVisibility() != View.VISIBLE)) {
				// Ends once a row was read and no footer shows, taking the last child as the
				// footer. An empty list keeps waiting.
				break;
			} else {
				idle(200);
			}
		}
		return texts;
	}

	/** Taps the row at this position of the list (headers count). */
	static void tapRow(AbsListView list, int position) {
		// Idles after selecting, so the row is laid out before its child is taken.
		list.setSelection(position);
		idle(100);
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
	}
}
